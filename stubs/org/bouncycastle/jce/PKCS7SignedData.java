// Stand-in for BouncyCastle's old org.bouncycastle.jce.PKCS7SignedData, in the form SignTask calls it, on bcprov's PKCS#7 ASN.1 classes: wraps an RSA signature made elsewhere (by the key token) with its certificates into a PKCS#7 SignedData, and verifies one over given data.
package org.bouncycastle.jce;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.asn1.pkcs.SignerInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The signature is RSA PKCS#1 v1.5 over the digest of the content, made by the signer whose
 * certificate comes first. Signatures read back may use a SHA-1 or SHA-2 digest, and may sign
 * authenticated attributes that hold the content's digest.
 */
public class PKCS7SignedData {
	private static final ASN1ObjectIdentifier SHA1 = new ASN1ObjectIdentifier("1.3.14.3.2.26");
	private static final Map<String, String> DIGESTS = new HashMap<String, String>();

	static {
		DIGESTS.put(SHA1.getId(), "SHA1");
		DIGESTS.put("2.16.840.1.101.3.4.2.4", "SHA224");
		DIGESTS.put("2.16.840.1.101.3.4.2.1", "SHA256");
		DIGESTS.put("2.16.840.1.101.3.4.2.2", "SHA384");
		DIGESTS.put("2.16.840.1.101.3.4.2.3", "SHA512");
	}

	private Certificate[] certificates;
	private String digestAlgorithm;

	private X509Certificate signer;
	private SignerInfo signerInfo;
	private byte[] encapsulatedContent;
	private final ByteArrayOutputStream content = new ByteArrayOutputStream();
	private boolean updated;

	/** For a new signature; only "SHA1" digests are made. */
	public PKCS7SignedData(Certificate[] certificates, String digestAlgorithm)
			throws NoSuchAlgorithmException {
		if (!digestAlgorithm.replace("-", "").equalsIgnoreCase("SHA1")) {
			throw new NoSuchAlgorithmException("digest " + digestAlgorithm);
		}
		this.certificates = certificates;
		this.digestAlgorithm = digestAlgorithm;
	}

	/** Reads an encoded PKCS#7 SignedData, to verify it. */
	public PKCS7SignedData(byte[] encoded) throws GeneralSecurityException, IOException {
		ContentInfo info = ContentInfo.getInstance(ASN1Primitive.fromByteArray(encoded));
		if (!PKCSObjectIdentifiers.signedData.equals(info.getContentType())) {
			throw new GeneralSecurityException("not a PKCS#7 SignedData");
		}
		SignedData signedData = SignedData.getInstance(info.getContent());
		signerInfo = SignerInfo.getInstance(signedData.getSignerInfos().getObjectAt(0));
		ASN1Encodable inner = signedData.getContentInfo().getContent();
		if (inner != null) {
			encapsulatedContent = ASN1OctetString.getInstance(inner).getOctets();
		}
		IssuerAndSerialNumber id = signerInfo.getIssuerAndSerialNumber();
		CertificateFactory factory = CertificateFactory.getInstance("X.509");
		ASN1Set certs = signedData.getCertificates();
		for (int i = 0; certs != null && i < certs.size(); i++) {
			X509Certificate cert = (X509Certificate) factory.generateCertificate(
					new ByteArrayInputStream(certs.getObjectAt(i).toASN1Primitive().getEncoded()));
			if (cert.getSerialNumber().equals(id.getCertificateSerialNumber().getValue())
					&& X500Name.getInstance(cert.getIssuerX500Principal().getEncoded()).equals(
							id.getName())) {
				signer = cert;
			}
		}
		if (signer == null) {
			throw new GeneralSecurityException("signer certificate missing");
		}
	}

	/** Content to verify, when it is not inside the SignedData. */
	public void update(byte[] buf, int off, int len) {
		content.write(buf, off, len);
		updated = true;
	}

	public boolean verify() throws GeneralSecurityException, IOException {
		byte[] data = updated ? content.toByteArray() : encapsulatedContent;
		ASN1ObjectIdentifier digestOid = signerInfo.getDigestAlgorithm().getAlgorithm();
		String digestName = DIGESTS.get(digestOid.getId());
		if (digestName == null) {
			throw new NoSuchAlgorithmException("digest " + digestOid);
		}
		Signature signature = Signature.getInstance(digestName + "withRSA");
		signature.initVerify(signer.getPublicKey());
		ASN1Set attributes = signerInfo.getAuthenticatedAttributes();
		if (attributes == null) {
			signature.update(data);
		} else {
			byte[] digest = MessageDigest.getInstance(digestName).digest(data);
			boolean digestFound = false;
			for (int i = 0; i < attributes.size(); i++) {
				Attribute attribute = Attribute.getInstance(attributes.getObjectAt(i));
				if (PKCSObjectIdentifiers.pkcs_9_at_messageDigest.equals(attribute.getAttrType())) {
					byte[] signed = ASN1OctetString.getInstance(
							attribute.getAttrValues().getObjectAt(0)).getOctets();
					if (!Arrays.equals(digest, signed)) {
						return false;
					}
					digestFound = true;
				}
			}
			if (!digestFound) {
				return false;
			}
			signature.update(attributes.getEncoded(ASN1Encoding.DER));
		}
		return signature.verify(signerInfo.getEncryptedDigest().getOctets());
	}

	/** The SignedData holding the content, the certificates and the given signature over it. */
	public byte[] getEncoded(byte[] data, byte[] signatureValue)
			throws GeneralSecurityException, IOException {
		X509Certificate cert = (X509Certificate) certificates[0];
		AlgorithmIdentifier digestAlg = new AlgorithmIdentifier(SHA1, DERNull.INSTANCE);
		SignerInfo info = new SignerInfo(new ASN1Integer(1), new IssuerAndSerialNumber(
				X500Name.getInstance(cert.getIssuerX500Principal().getEncoded()),
				cert.getSerialNumber()), digestAlg, null, new AlgorithmIdentifier(
				PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE), new DEROctetString(
				signatureValue), null);
		ASN1EncodableVector certs = new ASN1EncodableVector();
		for (Certificate c : certificates) {
			certs.add(org.bouncycastle.asn1.x509.Certificate.getInstance(c.getEncoded()));
		}
		SignedData signedData = new SignedData(new ASN1Integer(1), new DERSet(digestAlg),
				new ContentInfo(PKCSObjectIdentifiers.data, new DEROctetString(data)),
				new DERSet(certs), null, new DERSet(info));
		return new ContentInfo(PKCSObjectIdentifiers.signedData, signedData)
				.getEncoded(ASN1Encoding.DER);
	}
}
