/*
 * Runs on VideoMode's timer thread every 500 ms and only sends an empty message, leaving the view
 * updates to timeHandler.
 */
package camera.oppocamera.camera.mode;

import java.util.TimerTask;

  class TimeTickTask extends TimerTask {
        final VideoMode module;

        @Override
        public void run() {
            module.timeHandler.sendEmptyMessage(0);
        }

    TimeTickTask(VideoMode videoMode) {
        module = videoMode;
    }

  }
