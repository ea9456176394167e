package camera.oppocamera.camera.mode;

/**
 * Something that reports new or changed media.
 */
public interface MediaSource {

}
