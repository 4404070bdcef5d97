/*
 * Hostname verifier that logs the subject of the peer's first certificate and accepts the host
 * only when HostnameChecker.verifyHostname completes without an SSLException.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class LoggingHostnameVerifier implements HostnameVerifier
{
	@Override
	public final boolean verify(String hostname, SSLSession sslSession)
	{
		try
		{
			X509Certificate cert = (X509Certificate) sslSession.getPeerCertificates()[0];

			LogUtil.info("", Hc6046e76._se_v1("").intern() + cert.getSubjectDN().getName());

			HostnameChecker.verifyHostname(hostname, cert, true);

			return true;
		}
		catch (SSLException e)
		{
			// The failure is logged and the host refused rather than the exception thrown.
			LogUtil.error("", Hc6046e76._se_v1("").intern() + e.getMessage());
		}

		return false;
	}
}
