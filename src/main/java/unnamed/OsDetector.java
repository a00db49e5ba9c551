/*
 * Classifies the running platform from the os.name property on the first call and caches the
 * result in a static field for every later call.
 */
package unnamed;

public final class OsDetector
{
	private static OperatingSystem cachedOs = null;

	public static OperatingSystem getOperatingSystem()
	{
		if (cachedOs == null)
		{
			String str;
			// The checks run in this order, so any lowercased name containing "win" maps to
			// WINDOWS before the other substrings are tried.
			if ((str = System.getProperty("os.name").toLowerCase()).contains("win")) 
				cachedOs = OperatingSystem.WINDOWS;
			else if ((str.contains("nix")) || (str.contains("nux")) || (str.contains("aix")))
				cachedOs = OperatingSystem.LINUX;
			else if (str.contains("mac")) 
				cachedOs = OperatingSystem.MAC;
			else if ((str.contains("sunos")) || (str.contains("solaris"))) 
				cachedOs = OperatingSystem.SOLARIS;
			else 
				cachedOs = OperatingSystem.UNKNOWN;
		}
		return cachedOs;
	}
}
