/*
 * Holds one shared Marker labelled RESUME_TOKEN, created once when the class loads.
 */
package unnamed;

public abstract class ResumeTokens {

	public static final Marker resumeToken = new Marker("RESUME_TOKEN");
}
