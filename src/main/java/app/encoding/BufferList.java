/*
 * Holds a fixed number of ByteBlock rows and expands them into a scaled two-dimensional byte
 * image. Each block has 17 bytes per column for columns plus four more, and one extra byte.
 * current is an index into buffers that starts at -1, so it must be advanced before currentBlock
 * is called.
 */
package app.encoding;

public final class BufferList {
   public final ByteBlock[] buffers;
   public final int rowSize;
   public final int count;
   public int current;

   public BufferList(int count, int columns) {
      this.buffers = new ByteBlock[count];

      for(int index = 0; index < this.buffers.length; ++index) {
         this.buffers[index] = new ByteBlock(17 * (columns + 4) + 1);
      }

      // rowSize covers only the given columns, not the four extra columns and the extra byte each
      // block holds.
      this.rowSize = 17 * columns;
      this.count = count;
      this.current = -1;
   }

   // Scales every block by xScale horizontally and yScale vertically, last block first.
   public final byte[][] expandRows(int xScale, int yScale) {
      byte[][] rows = new byte[this.count * yScale][xScale * this.rowSize];

      for(int index = 0; index < this.count * yScale; ++index) {
         // Row order is reversed: with count 2 and yScale 3, output rows 5, 4 and 3 copy block 0,
         // and rows 2, 1 and 0 copy block 1.
         int target = this.count * yScale - index - 1;
         byte[] source = this.buffers[index / yScale].data;
         // The scaled row is sized from the whole block, not from rowSize, and it replaces the
         // preallocated row.
         byte[] scaled = new byte[source.length * xScale];

         for(int column = 0; column < scaled.length; ++column) {
            scaled[column] = source[column / xScale];
         }

         rows[target] = scaled;
      }

      return rows;
   }

   public final ByteBlock currentBlock() {
      return this.buffers[this.current];
   }
}
