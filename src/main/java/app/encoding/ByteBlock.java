/*
 * A fixed-size byte buffer with a write position that starts at 0.
 */
package app.encoding;

public final class ByteBlock {
   public final byte[] data;
   public int position;

   public ByteBlock(int size) {
      this.data = new byte[size];
      this.position = 0;
   }
}
