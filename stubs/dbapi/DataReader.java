package dbapi;

import dbcore.ParseContext;
import dbmodel.FieldPath;
import dbmodel.ObjectValue;
import dbproto.Value;
import dbutil.ValueMapper;

import java.util.Map;

/**
 * Stand-in for Firestore's user data reader: turns the caller's map into a document value and
 * records each field path it wrote in the parse context.
 */
public final class DataReader {
    public ObjectValue parseObject(Map<String, Object> input, ParseContext context) {
        ObjectValue object = new ObjectValue();
        for (Map.Entry<String, Object> entry : input.entrySet()) {
            FieldPath path = (FieldPath) context.path.append(FieldPath.fromSegments(java.util.Collections.singletonList(entry.getKey())));
            ParseContext child = new ParseContext(context.accumulator, path, context.arrayElement);
            child.validateSegment(entry.getKey());
            Value value = parseValue(ValueMapper.toPlain(entry.getValue(), ValueMapper.ErrorPath.ROOT), child);
            if (value != null) {
                context.accumulator.fieldPaths.add(path);
                object.set(path, value);
            }
        }
        return object;
    }

    /**
     * Sentinels are refused and other input is wrapped unchecked; the real reader turns sentinels
     * into transforms or deletes and rejects unsupported types.
     */
    public Value parseValue(Object input, ParseContext context) {
        if (input instanceof FieldValue) {
            throw new IllegalArgumentException("FieldValue sentinels are not supported in " + context.path.canonicalString());
        }
        return new Value(input);
    }
}
