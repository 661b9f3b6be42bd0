package app.vsc.crypto;

import f.j.b.f.h.a.um;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class SessionCipher {

   public static char[] tableChars = {'A', 'E', 'S', 'B'};
   public static char tableWidth = '\u0002';
   public static final StringDecoder decoder = new StringDecoder((byte) 0);
   public final SecretKey key;
   public final Cipher cipher;


   public SessionCipher(SecretKey key) throws NoSuchAlgorithmException, NoSuchPaddingException {
      this.key = key;
      char[] encoded = "\u0001\0\u00c0".toCharArray();
      char[] table = tableChars;
      char width = tableWidth;
      char[] transformation = new char[3];
      transformation[2] = (char) (encoded[2] - 109);

      // Decodes the transformation name pair by pair against the character table
      for (int pos = 0; pos < 2; pos += 2) {
         int first = encoded[pos];
         int next = pos + 1;
         int second = encoded[next];
         if (first != second) {
            int firstRow = first / width;
            int firstCol = first % width;
            int secondRow = second / width;
            int secondCol = second % width;
            if (firstCol == secondCol) {
               int shiftedFirstRow = um.I3(firstRow, width);
               int shiftedSecondRow = um.I3(secondRow, width);
               transformation[pos] = table[shiftedFirstRow * width + firstCol];
               transformation[next] = table[shiftedSecondRow * width + secondCol];
            } else if (firstRow != secondRow) {
               transformation[pos] = table[firstRow * width + secondCol];
               transformation[next] = table[secondRow * width + firstCol];
            } else {
               int shiftedFirstCol = um.I3(firstCol, width);
               int shiftedSecondCol = um.I3(secondCol, width);
               transformation[pos] = table[firstRow * width + shiftedFirstCol];
               transformation[next] = table[secondRow * width + shiftedSecondCol];
            }
         } else {
            first -= 109;
            transformation[pos] = (char) first;
            second -= 109;
            transformation[next] = (char) second;
         }
      }

      this.cipher = Cipher.getInstance((new String(transformation)).intern());
   }

   public static final class StringDecoder {

      public static int cursor;
      public static int nextCursor = 1;

      public StringDecoder() {
      }

      // Shifts, optionally rotates and optionally reverses the characters of an encoded string
      public static String decode(int length, int rotation, int offset, boolean reverse, String string) {
         char chars[] = string.toCharArray();
         char elements[] = new char[length];
         int step = nextCursor + 25;
         cursor = step % 128;
         int parity = step % 2;

         for (int t = 0; t < length; t += 1) {
            int loopStep = cursor + 27;
            nextCursor = loopStep % 128;
            int loopParity = loopStep % 2;
            elements[t] = (char) ((int) chars[t] + offset);
            elements[t] -= 98;
         }

         if (rotation > 0) {
            int rotateStep = cursor + 115;
            nextCursor = rotateStep % 128;
            int rotateParity = rotateStep % 2;
            char temp[] = new char[length];
            System.arraycopy(elements, 0, temp, 0, length);
            int tail = length - rotation;
            System.arraycopy(temp, 0, elements, tail, rotation);
            System.arraycopy(temp, rotation, elements, 0, tail);
         }
         if (reverse) {
            char temp[] = new char[length];
            int reverseStep = cursor + 81;
            nextCursor = reverseStep % 128;
            int reverseParity = reverseStep % 2;
            for (int i = 0; i < length; i += 1) {
               temp[i] = elements[(length - i - 1)];
            }
            elements = temp;
         }
         return String.valueOf(elements);
      }

      public StringDecoder(byte marker) {
      }
   }

}
