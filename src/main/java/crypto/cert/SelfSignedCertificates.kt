/*
 * Generates a key pair and a self-signed localhost certificate once, on first read, and wraps them
 * in a client TLS configuration that both presents and trusts that certificate. The lazy block
 * reads KeyedCertificate.Builder only for defaults and DER-decodes the public key. It then builds
 * and encodes the certificate body, signs those bytes with the new private key, and re-parses the
 * signed result with the platform X.509 factory. The key pair and parsed certificate then go to
 * ClientTlsConfig.Builder.
 */
package crypto.cert

import bytes.DataBuffer
import bytes.DataBufferInputStream
import bytes.ImmutableBytes
import der.AlgorithmId
import der.BitValue
import der.CaConstraints
import der.CertExtension
import der.CertificateBody
import der.CertificateCodecs
import der.DerInput
import der.DerOutput
import der.NameAttribute
import der.SignedCertificate
import der.ValidityPeriod
import java.math.BigInteger
import java.net.InetAddress
import java.security.GeneralSecurityException
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.interfaces.RSAPrivateKey
import java.util.UUID
import net.NetUtil
import app.tls.ClientTlsConfig
import tls.KeyedCertificate

/**
 * Creates a self-signed certificate for localhost and a TLS configuration that holds and trusts it.
 */
object SelfSignedCertificates {

    @JvmField
    val keystorePassword = "password".toCharArray()

    @JvmField
    val certificateHolder: Lazy<ClientTlsConfig> = lazy {
        val builder = KeyedCertificate.Builder()
        builder.commonName = "localhost"
        // The canonical name of localhost becomes a subject alternative name beside the common
        // name.
        val canonicalHostName = InetAddress.getByName("localhost").canonicalHostName
        val altNames = builder.altNames
        altNames.add(canonicalHostName)

        // Key algorithm and size come from the builder's defaults; the key type then decides which
        // signature id is picked below.
        val keyPairGenerator = KeyPairGenerator.getInstance(builder.keyAlgorithm)
        keyPairGenerator.initialize(builder.keySize, SecureRandom())
        val keyPair = keyPairGenerator.generateKeyPair()

        // Decode the encoded public key into its DER structure.
        val publicKeyBuffer = DataBuffer()
        // A JCA public key encodes as a DER SubjectPublicKeyInfo, so decoding it yields the
        // structure the certificate body embeds.
        publicKeyBuffer.writeAll(ImmutableBytes.of(keyPair.public.encoded))
        val publicKeyInfo = CertificateCodecs.publicKeyInfoCodec.decode(DerInput(publicKeyBuffer))

        // Subject and issuer are the same name: the certificate is self-signed.
        val names = ArrayList<List<NameAttribute>>()
        // Falls back to a random UUID only if the builder's common name were null; here it was set
        // just above.
        val commonName = builder.commonName ?: UUID.randomUUID().toString()
        names.add(listOf(NameAttribute(commonName, "2.5.4.3")))

        // RSA keys get the id that the mapping below turns into SHA256WithRSA, and any other key
        // gets the ECDSA id. The two ids differ in their first argument.
        val signatureAlgorithm = if (keyPair.private is RSAPrivateKey) {
            AlgorithmId(null, "1.2.840.113549.1.1.11")
        } else {
            AlgorithmId(ImmutableBytes.EMPTY, "1.2.840.10045.4.3.2")
        }
        // Every certificate made here has serial number 1.
        val serialNumber = BigInteger.ONE

        // Unset validity bounds default to now and one day later.
        var notBefore = builder.notBefore
        if (notBefore == -1L) {
            notBefore = System.currentTimeMillis()
        }
        val until = builder.notAfter
        // With notBefore = 1000 and no end set, notAfter = 86401000, one day in milliseconds
        // later; an explicit builder value is used as is.
        val notAfter = if (until == -1L) 86400000L + notBefore else until
        val validity = ValidityPeriod(notBefore, notAfter)

        val extensions = ArrayList<CertExtension>()
        val maxIntermediateCas = builder.maxIntermediateCas
        // -1 means no limit was set, so no CaConstraints extension is added; a value of 0, for
        // example, adds one carrying 0.
        if (maxIntermediateCas != -1) {
            extensions.add(
                CertExtension(CaConstraints(true, maxIntermediateCas.toLong()), "2.5.29.19", true)
            )
        }
        if (altNames.isNotEmpty()) {
            val generalNames = altNames.map { altName ->
                if (NetUtil.ipAddressRegex.matches(altName)) {
                    CertificateCodecs.ipAddressCodec to ImmutableBytes.of(InetAddress.getByName(altName).address)
                } else {
                    CertificateCodecs.dnsNameCodec to altName
                }
            }
            extensions.add(CertExtension(generalNames, "2.5.29.17", true))
        }

        // Version 2 is the encoded value for an X.509 v3 certificate, which extensions require;
        // the same names list fills both issuer and subject.
        val body = CertificateBody(
            2L,
            serialNumber,
            signatureAlgorithm,
            names,
            validity,
            names,
            publicKeyInfo,
            null,
            null,
            extensions
        )
        val algorithmId = body.signatureAlgorithm
        // This mapping must cover both ids chosen above; adding a key type needs an entry in both
        // places, or this throws.
        val signatureName = when (algorithmId.algorithm) {
            "1.2.840.113549.1.1.11" -> "SHA256WithRSA"
            "1.2.840.10045.4.3.2" -> "SHA256withECDSA"
            else -> error("unexpected signature algorithm: " + algorithmId.algorithm)
        }

        // Sign the DER-encoded certificate body with the subject's own private key.
        val signer = Signature.getInstance(signatureName)
        signer.initSign(keyPair.private)
        val bodyBuffer = DataBuffer()
        CertificateCodecs.certificateBodyCodec.encode(DerOutput(bodyBuffer), body)
        // The signature covers exactly the DER bytes of the body, the same body that the signed
        // certificate encoding below embeds.
        signer.update(bodyBuffer.readAll().toByteArray())
        val signatureValue = BitValue(ImmutableBytes.of(signer.sign()), 0)
        val signedCertificate = SignedCertificate(body, signatureAlgorithm, signatureValue)

        val certificateBuffer = DataBuffer()
        CertificateCodecs.signedCertificateCodec.encode(DerOutput(certificateBuffer), signedCertificate)
        val certificateBytes = certificateBuffer.readAll()

        // Parsing with the platform factory yields an X509Certificate and checks the encoding.
        // single() throws NoSuchElementException for no certificate and IllegalArgumentException
        // for several; these and factory errors all surface as IllegalArgumentException.
        val certificate = try {
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val inputBuffer = DataBuffer()
            inputBuffer.writeAll(certificateBytes)
            val certificates = certificateFactory.generateCertificates(DataBufferInputStream(inputBuffer))
            certificates.single() as X509Certificate
        } catch (e: NoSuchElementException) {
            throw IllegalArgumentException("failed to decode certificate", e)
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException("failed to decode certificate", e)
        } catch (e: GeneralSecurityException) {
            throw IllegalArgumentException("failed to decode certificate", e)
        }

        val keyedCertificate = KeyedCertificate(keyPair, certificate)

        // Build the configuration that both presents and trusts the certificate.
        val configBuilder = ClientTlsConfig.Builder()
        // With no intermediates, the chain is only the self-signed certificate.
        val intermediates = arrayOf<X509Certificate>()
        configBuilder.heldCertificate = keyedCertificate
        configBuilder.intermediates = intermediates.copyOf()
        // Trusting its own certificate lets a peer that presents this same certificate be
        // accepted.
        configBuilder.trustedCertificates.add(keyedCertificate.certificate)
        configBuilder.build()
    }

}
