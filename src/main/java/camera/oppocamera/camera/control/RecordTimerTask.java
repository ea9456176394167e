/*
 * Counts whole seconds of a recording: VideoRecorder schedules it on a Timer every 1000 ms, and
 * each run adds one to elapsedSeconds, which stopAndSave writes into the file name.
 */
package camera.oppocamera.camera.control;

import java.util.TimerTask;

class RecordTimerTask extends TimerTask {
    final VideoRecorder recorder;

    RecordTimerTask(VideoRecorder videoRecorder) {
        this.recorder = videoRecorder;
    }

    @Override
    public void run() {
        recorder.elapsedSeconds++;
    }
}
