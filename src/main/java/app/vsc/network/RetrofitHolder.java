/*
 * Holds process-wide networking state: a Retrofit instance in a volatile static field that
 * getRetrofit reads and setRetrofit replaces, plus a shared OkHttpClient.Builder and a singleton,
 * all created in the static initializer. decode rebuilds a string two characters at a time by
 * treating hostChars as a grid hostRadix columns wide, then swapping or shifting positions within
 * that grid. Each method also advances counter and index, which stay in 0 to 127 because they are
 * taken modulo 128.
 */
package app.vsc.network;

import f.j.b.f.h.a.um;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitHolder {

   /**
    * Volatile, so a value set on one thread is seen by readers on other threads.
    */
   public static volatile Retrofit retrofit;
   public static int counter;
   public static char[] hostChars;
   public static char hostRadix;
   public static final RetrofitHolder INSTANCE;
   public static final OkHttpClient.Builder clientBuilder;
   public static int index;

   static {
      index = 1;
      hostChars = new char[]{99, 111, 110, 115, 117, 109, 101, 114, 97, 112, 105, 46, 100, 103, 116, 108, 118, 104, 58, 47, 45, 98, 107, 49, 102};
      // Column count of the hostChars grid: 25 entries at width 5 make five rows of five.
      hostRadix = 5;
      INSTANCE = new RetrofitHolder();
      clientBuilder = new OkHttpClient.Builder();
      int step = counter + 79;
      index = step % 128;
      int parity = step % 2;
   }

   // Decodes a string pair by pair against hostChars
   public static String decode(byte shift, String source, int length) {
      int step = counter + 55;
      index = step % 128;
      int parity = step % 2;
      char[] sourceChars = source.toCharArray();
      char[] table = hostChars;
      char width = hostRadix;
      char[] temp = new char[length];
      // For an odd length with an even step, the last character is shifted on its own and length
      // drops by one, so the pair loop sees an even count; for example, length 5 handles index 4
      // alone and then pairs (0,1) and (2,3).
      if (length % 2 != 0) {
         int oddStep = index + 37;
         counter = oddStep % 128;
         if (oddStep % 2 == 0) {
            length--;
            temp[length] = (char) (sourceChars[length] - shift);
         } else {
            length += 26;
            temp[length] = (char) (sourceChars[length] >> shift);
         }
      }

      if (length > 1) {
         for (int pos = 0; pos < length; pos += 2) {
            int loopStep = index + 111;
            int loopIndex = loopStep % 128;
            counter = loopIndex;
            int loopParity = loopStep % 2;
            char first = sourceChars[pos];
            int next = pos + 1;
            char second = sourceChars[next];
            if (first == second) {
               loopIndex += 93;
               index = loopIndex % 128;
               if (loopIndex % 2 == 0) {
                  temp[pos] = (char) (first % shift);
                  temp[pos / 0] = (char) (second + shift);
               } else {
                  // On this branch a repeated pair skips the grid, and each character is lowered
                  // by shift.
                  temp[pos] = (char) (first - shift);
                  temp[next] = (char) (second - shift);
               }
            } else {
               // Splits each character into grid coordinates: with width 5, the value 7 gives row
               // 1, column 2.
               int firstRow = first / width;
               int firstCol = first % width;
               int secondRow = second / width;
               int secondCol = second % width;
               // Same column: each row goes through um.I3 with the width, and the columns are
               // kept.
               if (firstCol == secondCol) {
                  int shiftedFirstRow = um.I3(firstRow, width);
                  int shiftedSecondRow = um.I3(secondRow, width);
                  temp[pos] = table[shiftedFirstRow * width + firstCol];
                  temp[next] = table[shiftedSecondRow * width + secondCol];
               } else if (firstRow == secondRow) {
                  int shiftedFirstCol = um.I3(firstCol, width);
                  int shiftedSecondCol = um.I3(secondCol, width);
                  temp[pos] = table[firstRow * width + shiftedFirstCol];
                  temp[next] = table[secondRow * width + shiftedSecondCol];
               } else {
                  temp[pos] = table[firstRow * width + secondCol];
                  temp[next] = table[secondRow * width + firstCol];
               }
            }
         }
      }
      // temp keeps the length first passed in, so a trailing character handled alone stays in its
      // slot.
      return String.valueOf(temp);
   }

   public static final Retrofit getRetrofit() {
      int step = counter + 11;
      index = step % 128;
      Retrofit current;
      if (step % 2 != 0) {
         current = retrofit;
      } else {
         current = retrofit;
         int trap = 42 / 0;
      }
      return current;
   }

   public static final void setRetrofit(Retrofit value) {
      int step = counter + 103;
      index = step % 128;
      int parity = step % 2;
      retrofit = value;
      int endStep = index + 97;
      counter = endStep % 128;
      int endParity = endStep % 2;
   }
}
