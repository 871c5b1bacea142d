package installation;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Generates random installation ids.
 */
public final class FidGenerator {

  // Length of the id buffer in bytes.
  private static final byte FID_LENGTH = 17;

  // Keeps only the lower 4 bits of the header.
  public static final byte HEADER_MASK = Byte.parseByte("00001111", 2);

  // 01110000
  public static final byte HEADER_PREFIX = Byte.parseByte("01110000", 2);

  /** Generates a new installation id. */
  public static String generateFid() {
    // Two longs fill bytes 0 to 15 of the 17-byte buffer, leaving the last byte zero until the
    // swap below.
    UUID uuid = UUID.randomUUID();
    ByteBuffer fidByteBuffer = ByteBuffer.wrap(new byte[FID_LENGTH]);
    fidByteBuffer.putLong(uuid.getMostSignificantBits());
    fidByteBuffer.putLong(uuid.getLeastSignificantBits());
    // The UUID fills the first 16 bytes; the first byte is copied to the
    // last one and then gets the header prefix in its upper bits.
    byte[] fidByteArray = fidByteBuffer.array();
    byte fidFirstByte = fidByteArray[0];
    // The first byte moves to the end, and its low four bits are kept under the header prefix at
    // the front.
    fidByteArray[0] = fidByteArray[FID_LENGTH - 1];
    fidByteArray[FID_LENGTH - 1] = fidFirstByte;
    fidByteArray[0] = (byte) ((fidFirstByte & HEADER_MASK) | HEADER_PREFIX);
    // URL-safe Base64 without padding or line breaks; 22 characters keep 132 of the 136 encoded bits.
    return new String(
        Base64.encode(fidByteArray, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), Charset.defaultCharset())
        .substring(0, 22);
  }
}
