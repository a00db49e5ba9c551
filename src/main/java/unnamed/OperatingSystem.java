/*
 * Platform families that OsDetector reports, with UNKNOWN as the fallback.
 */
package unnamed;

public enum OperatingSystem
{
	WINDOWS, LINUX, MAC, SOLARIS, UNKNOWN
}
