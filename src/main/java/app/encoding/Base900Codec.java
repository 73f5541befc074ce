/*
 * Turns text and bytes into sequences of code word chars in base 30 and base 900, and turns
 * decimal digit strings into base-900 code words. encodeSegment maps each character through four
 * submodes, emitting switch values as it moves between them, and packs the results in pairs.
 * encodeBytes writes a latch value and then writes groups of six bytes as five base-900 digits,
 * while decodeDigits converts digits in 44-digit chunks. The static block builds the two index
 * tables that encodeSegment reads, so they exist before any encoding.
 */
package app.encoding;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Base900Codec {
   /**
    * The two index tables map an ASCII code to its position in the matching alphabet, or to -1.
    * They are indexed by char, so the chars looked up must be below 128.
    */
   public static final byte[] upperAlphabet = new byte[]{};
   public static final byte[] lowerAlphabet = new byte[]{};
   public static final byte[] upperIndex = new byte[128];
   public static final byte[] lowerIndex = new byte[128];
   public static final Charset latin1;

   /**
    * True for space or A to Z; isLowerAscii also accepts space, so space never forces a switch
    * between the two letter submodes.
    */
   public static boolean isUpperAscii(char ch) {
      return ch == 32 || ch >= 65 && ch <= 90;
   }

   public static boolean isLowerAscii(char ch) {
      return ch == 32 || ch >= 97 && ch <= 122;
   }

   // Submodes: 0 upper case letters, 1 lower case letters, 2 upperIndex table, 3 lowerIndex table.
   // Values are packed in pairs as base-30 code words; returns the submode at the end.
   public static int encodeSegment(CharSequence text, int start, int count, StringBuilder out, int submode) {
      StringBuilder values = new StringBuilder(count);
      int offset = 0;

      // count must be at least 1, because the first char is read before the end check.
      while(true) {
         // offset advances only after a value is appended; a branch that changes submode uses
         // continue so the same char is examined again in the new submode.
         char ch = text.charAt(start + offset);
         char value;
         switch(submode) {
         case 0:
            if (isUpperAscii(ch)) {
               // Space maps to 26 and letters to 0..25, e.g. 'C' (67) gives 2.
               value = (char)(ch == 32 ? 26 : ch - 65);
            } else if (isLowerAscii(ch)) {
               values.append((char)27);
               submode = 1;
               continue;
            } else if (upperIndex[ch] != -1) {
               values.append((char)28);
               submode = 2;
               continue;
            } else {
               // Value 29 followed by the lowerIndex position encodes one char from that table
               // without changing the submode.
               values.append((char)29);
               value = (char)lowerIndex[ch];
            }
            break;
         case 1:
            if (!isLowerAscii(ch)) {
               if (isUpperAscii(ch)) {
                  // In lower submode, 27 shifts a single upper case letter and submode stays 1.
                  values.append((char)27);
                  value = (char)(ch - 65);
               } else if (upperIndex[ch] != -1) {
                  values.append((char)28);
                  submode = 2;
                  continue;
               } else {
                  values.append((char)29);
                  value = (char)lowerIndex[ch];
               }
            } else {
               value = (char)(ch == 32 ? 26 : ch - 97);
            }
            break;
         case 2:
            if (upperIndex[ch] != -1) {
               value = (char)upperIndex[ch];
            } else if (isUpperAscii(ch)) {
               values.append((char)28);
               submode = 0;
               continue;
            } else if (isLowerAscii(ch)) {
               values.append((char)27);
               submode = 1;
               continue;
            } else if (start + offset + 1 < count && lowerIndex[text.charAt(start + offset + 1)] != -1) {
               // Value 25 latches to submode 3 when the char after this one is in lowerIndex;
               // otherwise 29 encodes only this char.
               values.append((char)25);
               submode = 3;
               continue;
            } else {
               values.append((char)29);
               value = (char)lowerIndex[ch];
            }
            break;
         default:
            if (lowerIndex[ch] != -1) {
               value = (char)lowerIndex[ch];
            } else {
               // A char outside lowerIndex leaves submode 3 through value 29 back to submode 0,
               // where the same char is examined again.
               values.append((char)29);
               submode = 0;
               continue;
            }
         }

         values.append(value);
         ++offset;
         // Once count chars are consumed, each pair (a, b) of values becomes a*30+b, e.g. 2 and 26
         // give 86.
         if (offset >= count) {
            int length = values.length();
            char last = 0;

            for(int index = 0; index < length; ++index) {
               if (index % 2 != 0) {
                  last = (char)(last * 30 + values.charAt(index));
                  out.append(last);
               } else {
                  last = values.charAt(index);
               }
            }

            if (length % 2 != 0) {
               // An odd number of values is padded with 29 as the second member, so a lone 2 gives
               // 89.
               out.append((char)(last * 30 + 29));
            }

            // The final submode is returned so that a following call can start from it.
            return submode;
         }
      }
   }

   /**
    * The latch value depends on count and mode: 913 for a single byte in mode 0, 924 when count is
    * a multiple of 6, and 901 otherwise (e.g. 8 bytes give 901).
    */
   public static void encodeBytes(byte[] bytes, int count, int mode, StringBuilder out) {
      char latch;
      if (count == 1 && mode == 0) {
         latch = 913;
      } else if (count % 6 == 0) {
         latch = 924;
      } else {
         latch = 901;
      }

      out.append(latch);
      char[] digits = new char[5];
      int index;
      if (count >= 6) {
         // Each full group of six bytes is read big-endian into a 48-bit long. 900^5 is above
         // 2^48, so five base-900 digits always hold it.
         for(index = 0; count - index >= 6; index += 6) {
            long value = 0L;

            for(int position = 0; position < 6; ++position) {
               value = (value << 8) + (long)(bytes[index + position] & 255);
            }

            // Digits come out least significant first, and the next loop writes them in reverse.
            for(int position = 0; position < 5; ++position) {
               digits[position] = (char)((int)(value % 900L));
               value /= 900L;
            }

            for(int position = 4; position >= 0; --position) {
               out.append(digits[position]);
            }
         }
      } else {
         index = 0;
      }

      // Bytes after the last full group are written one per code word as unsigned values 0..255;
      // when count is under 6, all bytes go this way. For 8 bytes, that is one group and then 2
      // single bytes.
      for(; index < count; ++index) {
         out.append((char)(bytes[index] & 255));
      }

   }

   /**
    * Converts count decimal digits starting at start into base-900 code words, one chunk of at
    * most 44 digits at a time.
    */
   public static void decodeDigits(StringBuilder out, int start, int count, String digits) {
      StringBuilder chunk = new StringBuilder(count / 3 + 1);
      BigInteger base = BigInteger.valueOf(900L);
      BigInteger zero = BigInteger.valueOf(0L);

      int length;
      for(int offset = 0; offset < count; offset += length) {
         chunk.setLength(0);
         length = Math.min(44, count - offset);
         int begin = start + offset;
         // The leading 1 keeps leading zeros significant: digits "007" become 1007, which is
         // 1*900+107, so the code words 1 and 107 are emitted.
         String part = "1" + digits.substring(begin, begin + length);
         BigInteger value = new BigInteger(part);

         do {
            // Remainders come out least significant first; the following loop appends them in
            // reverse.
            chunk.append((char)value.mod(base).intValue());
            value = value.divide(base);
         } while(!value.equals(zero));

         int position = chunk.length();

         while(true) {
            --position;
            if (position < 0) {
               break;
            }

            out.append(chunk.charAt(position));
         }
      }

   }

   static {
      latin1 = StandardCharsets.ISO_8859_1;
      // Every entry starts at -1, so chars not in the alphabet read as absent; only positive
      // alphabet bytes get an index.
      Arrays.fill(upperIndex, (byte)-1);

      int index;
      for(index = 0; index < upperAlphabet.length; ++index) {
         byte upper = upperAlphabet[index];
         if (upper > 0) {
            upperIndex[upper] = (byte)index;
         }
      }

      Arrays.fill(lowerIndex, (byte)-1);

      for(index = 0; index < lowerAlphabet.length; ++index) {
         byte lower = lowerAlphabet[index];
         if (lower > 0) {
            lowerIndex[lower] = (byte)index;
         }
      }

   }
}
