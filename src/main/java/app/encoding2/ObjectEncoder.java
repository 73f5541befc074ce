/*
 * Encoder specialised to write an object's fields through an ObjectEncoderContext.
 */
package app.encoding2;

public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {
}
