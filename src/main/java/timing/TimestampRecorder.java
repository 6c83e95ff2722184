/*
 * Empty class; ChannelUtilsTest passes an instance to putCurrentTime along with a bundle.
 */
package timing;

public class TimestampRecorder {
}
