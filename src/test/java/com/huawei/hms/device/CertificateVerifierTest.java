/*
 * Tests CertificateVerifier on EC certificates built here from BouncyCastle ASN.1 parts. The TBS
 * part is encoded, signed with the issuer's key, wrapped in a DER sequence and parsed by
 * CertificateFactory. verifyChain must accept a chain of root, then CA, then leaf, and reject a
 * reversed list or a leaf used as root. verifyData checks a signature made with the leaf's private
 * key. isCaCertificate needs both a basic constraints extension marking a CA and the keyCertSign
 * key usage.
 */
package com.huawei.hms.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: certificate chain and signature checks on certificates made here. */
@RunWith(RobolectricTestRunner.class)
public class CertificateVerifierTest {
    private static KeyPair keys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        // 256-bit EC keys, and each call makes a fresh pair, so each level of a chain signs with
        // its own key.
        generator.initialize(256);
        return generator.generateKeyPair();
    }

    /** A certificate of subject's key signed by issuer's key; a CA one has basic constraints, keyUsage if given. */
    private static X509Certificate certificate(String subject, KeyPair subjectKeys, String issuer, KeyPair issuerKeys,
        boolean ca, Integer keyUsage) throws Exception {
        // The same identifier goes into the TBS part and into the outer sequence, because X.509
        // requires the two algorithm fields to match.
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256);
        V3TBSCertificateGenerator generator = new V3TBSCertificateGenerator();
        // Every certificate gets serial 1, so the chains here are told apart by names and keys,
        // not serials.
        generator.setSerialNumber(new ASN1Integer(BigInteger.ONE));
        generator.setIssuer(new X500Name(issuer));
        generator.setSubject(new X500Name(subject));
        generator.setStartDate(new Time(new Date(0)));
        // Validity runs from the epoch to 4,000,000,000,000 ms after it, which is wide enough that
        // date checks at run time pass.
        generator.setEndDate(new Time(new Date(4_000_000_000_000L)));
        generator.setSignature(algorithm);
        generator.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(subjectKeys.getPublic().getEncoded()));
        ExtensionsGenerator extensions = new ExtensionsGenerator();
        if (ca) {
            // Basic constraints are marked critical with cA true. The CA check relies on this
            // together with the key usage below.
            extensions.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        }
        if (keyUsage != null) {
            extensions.addExtension(Extension.keyUsage, true, new KeyUsage(keyUsage));
        }
        // Extensions are set only when at least one was added, so a plain leaf carries no
        // extensions field at all.
        if (!extensions.isEmpty()) {
            generator.setExtensions(extensions.generate());
        }
        TBSCertificate tbs = generator.generateTBSCertificate();
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(issuerKeys.getPrivate());
        // The signature covers the DER encoding of the TBS part, which is exactly what a verifier
        // recomputes.
        signature.update(tbs.getEncoded());
        // X.509 layout: the TBS part, then the algorithm, then the signature as a bit string.
        byte[] der = new DERSequence(new ASN1Encodable[] {tbs, algorithm, new DERBitString(signature.sign())})
            .getEncoded();
        // Parsing through CertificateFactory checks the encoding and yields a standard
        // X509Certificate.
        return (X509Certificate) CertificateFactory.getInstance("X.509")
            .generateCertificate(new ByteArrayInputStream(der));
    }

    @Test
    public void chainOfCaCertificatesAndSignedDataVerify() throws Exception {
        KeyPair rootKeys = keys();
        KeyPair caKeys = keys();
        KeyPair leafKeys = keys();
        // root is self-signed, ca is signed with root's key, and leaf is signed with ca's key.
        X509Certificate root = certificate("CN=root", rootKeys, "CN=root", rootKeys, true, KeyUsage.keyCertSign);
        X509Certificate ca = certificate("CN=ca", caKeys, "CN=root", rootKeys, true, KeyUsage.keyCertSign);
        X509Certificate leaf = certificate("CN=leaf", leafKeys, "CN=ca", caKeys, false, null);

        assertTrue(CertificateVerifier.verifyChain(root, Arrays.asList(ca, leaf)));
        // Reversed order fails because leaf was signed with ca's key, not root's.
        assertFalse(CertificateVerifier.verifyChain(root, Arrays.asList(leaf, ca)));
        // A leaf used as the anchor fails because ca was signed with root's key, not the leaf's.
        assertFalse(CertificateVerifier.verifyChain(leaf, Arrays.asList(ca, leaf)));

        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(leafKeys.getPrivate());
        signature.update(new byte[] {1, 2, 3});
        byte[] signed = signature.sign();
        assertTrue(CertificateVerifier.verifyData(leaf, new byte[] {1, 2, 3}, signed));
        // Changing one byte of the data makes the same signature fail.
        assertFalse(CertificateVerifier.verifyData(leaf, new byte[] {1, 2, 4}, signed));
    }

    // Only a CA allowed to sign certificates may stand inside a chain.
    @Test
    public void caNeedsBasicConstraintsAndCertSignUsage() throws Exception {
        KeyPair k = keys();
        assertTrue(CertificateVerifier.isCaCertificate(certificate("CN=a", k, "CN=a", k, true, KeyUsage.keyCertSign)));
        // cA true with no key usage is refused, so the usage extension must be present.
        assertFalse(CertificateVerifier.isCaCertificate(certificate("CN=b", k, "CN=b", k, true, null)));
        // digitalSignature alone lacks keyCertSign, so this certificate is refused.
        assertFalse(CertificateVerifier.isCaCertificate(
            certificate("CN=c", k, "CN=c", k, true, KeyUsage.digitalSignature)));
        // keyCertSign without basic constraints is refused as well.
        assertFalse(CertificateVerifier.isCaCertificate(certificate("CN=d", k, "CN=d", k, false, KeyUsage.keyCertSign)));
    }
}
