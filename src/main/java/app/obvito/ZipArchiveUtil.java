/*
 * Locates a zip archive's end of central directory record by reading the file's tail into a
 * little-endian buffer and scanning backwards. findZipEndRecord returns the record as a buffer
 * slice paired with its absolute file offset. It returns null when the file is too short or no
 * record is found.
 */
package app.obvito;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ZipArchiveUtil {

   public static Pair findZipEndRecord(RandomAccessFile zipFile, int maxSize) throws IOException {

      long zipFileSize = zipFile.length();
      if (zipFileSize < 22) {
         return null;
      }

      // 22 is the fixed size of the record without a comment, and maxSize caps the extra bytes
      // read for the comment. For a 100-byte file and maxSize 65535, size is 78, so all 100 bytes
      // are read from offset 0.
      long size = Math.min(maxSize, zipFileSize - 22);
      ByteBuffer buffer = ByteBuffer.allocate((int) size + 22);
      buffer.order(ByteOrder.LITTLE_ENDIAN);

      long startPos = zipFileSize - buffer.capacity();
      zipFile.seek(startPos);
      zipFile.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

      int index = findEndRecord(buffer);
      if (index == -1) {
         return null;
      } else {
         ((Buffer) buffer).position(index);

         ByteBuffer endRecordBuffer = buffer.slice();
         endRecordBuffer.order(ByteOrder.LITTLE_ENDIAN);
         return Pair.create(endRecordBuffer, startPos + index);
      }
   }

   private static int findEndRecord(ByteBuffer buffer) {

      checkLittleEndian(buffer);

      int size = buffer.capacity();
      if (size < 22) {
         return -1;
      }

      int lastRecordPos = size - 22;
      int maxCommentLength = Math.min(lastRecordPos, 65535);
      // Walk back from the end of the buffer, trying each possible comment length.
      for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
         int pos = lastRecordPos - commentLength;
         int signature = buffer.getInt(pos);
         // End of central directory record signature.
         if (signature == 101010256) {
            int commentLen = buffer.getShort(pos + 20);
            // Casting to char turns the signed short into an unsigned 16-bit length, so comments
            // longer than 32767 bytes still match.
            if ((char) commentLen == commentLength) {
               return pos;
            }
         }
      }

      return -1;
   }

   public static void checkLittleEndian(ByteBuffer buffer) {
      if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
         throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
      }
   }
}
