/*
 * Makes self-signed X.509 certificates from one shared EC key pair. The to-be-signed part is built
 * with Bouncy Castle, signed with SHA256withECDSA through the JDK's Signature, wrapped in the
 * outer certificate sequence, and parsed back by CertificateFactory. Every certificate from
 * selfSigned therefore has serial 1, the same public key and the same validity window, with issuer
 * equal to subject.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

/** Self-signed EC certificates made for the tests. */
final class TestCertificates {
    /**
     * Created once when the class loads; a failure there becomes an AssertionError, so the class
     * cannot be used at all.
     */
    static final KeyPair KEYS = newKeys();

    static KeyPair newKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            // Asks for a 256-bit EC key, which matches the SHA-256 signature used below.
            generator.initialize(256);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static X509Certificate selfSigned(String subject) throws Exception {
        // The subject is parsed as an X.500 distinguished name and is used as the issuer too,
        // which makes the certificate self-signed.
        X500Name name = new X500Name(subject);
        // The same algorithm identifier is placed inside the TBS part and in the outer sequence,
        // since X.509 requires the two to agree.
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256);
        V3TBSCertificateGenerator generator = new V3TBSCertificateGenerator();
        generator.setSerialNumber(new ASN1Integer(BigInteger.ONE));
        generator.setIssuer(name);
        generator.setSubject(name);
        generator.setStartDate(new Time(new Date(0)));
        // The window runs from the epoch to 4,000,000,000,000 ms after it, so the certificates are
        // valid whatever the clock says during the tests.
        generator.setEndDate(new Time(new Date(4_000_000_000_000L)));
        generator.setSignature(algorithm);
        generator.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(KEYS.getPublic().getEncoded()));
        TBSCertificate tbs = generator.generateTBSCertificate();
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(KEYS.getPrivate());
        // The DER encoding of the TBS part is what is signed, so it must be complete before
        // signing.
        signature.update(tbs.getEncoded());
        // An X.509 certificate is the sequence of the TBS part, the signature algorithm and the
        // signature as a bit string, in that order.
        byte[] der = new DERSequence(new ASN1Encodable[] {tbs, algorithm, new DERBitString(signature.sign())}).getEncoded();
        // Parsing the DER back gives callers a standard X509Certificate instead of Bouncy Castle
        // structures.
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }
}
