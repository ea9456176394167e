/*
 * Holds a CameraActivity reference that starts as null, and a report method whose body is empty.
 */
package camera.oppocamera.camera.activity;

class ActivityReporter {
	
    
    CameraActivity activity = null;
    
    public void report(String message) {
    }
}
