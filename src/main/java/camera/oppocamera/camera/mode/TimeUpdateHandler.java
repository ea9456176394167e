/*
 * Each message from TimeTickTask adds 500 ms to VideoMode's recordedMillis, shows it as hh:mm:ss
 * and swaps the time badge background, enabling stop once three seconds have passed.
 */
package camera.oppocamera.camera.mode;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.TextView;

import camera.oppocamera.cameraoppof5.R;

class TimeUpdateHandler extends Handler {
        final VideoMode module;

        TimeUpdateHandler(VideoMode videoMode) {
            module = videoMode;
        }

        @Override
        public void handleMessage(Message msg) {
            module.recordedMillis = module.recordedMillis+500;
            // The first value above 2999 is 3000, reached on the sixth tick, about 3 s after
            // startTimer.
            if (module.recordedMillis > 2999) {
                module.uiContainer.findViewById(R.id.video_stop).setEnabled(true);
                module.stopButtonEnabled = true;
            }
            ((TextView) module.uiContainer.findViewById(R.id.time_text)).setText(VideoMode.formatDuration(Long.valueOf(module.recordedMillis)));
            RelativeLayout timeLayout = (RelativeLayout) module.uiContainer.findViewById(R.id.time_layout);


            // Blink the time background every half second
            if ((module.recordedMillis / 500) % 2 == 0) {
                // recordedMillis / 500 is the tick count: 1000 ms gives 2, even, so time_01; 1500
                // ms gives 3, odd, so time_02.
                timeLayout.setBackgroundResource(R.drawable.time_01);
            } else {
                timeLayout.setBackgroundResource(R.drawable.time_02);

            }
        }



    }
