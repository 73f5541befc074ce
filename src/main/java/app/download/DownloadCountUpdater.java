/*
 * Reads and writes a download-count document in Firestore, chosen by a caller-supplied ID, and
 * each method acts only when NetworkUtils reports a connection. Both write methods copy the same
 * six model fields into a map and parse it into an ObjectValue and a FieldMask. They wrap the
 * result in a single mutation and enqueue it on the client's queue with a TaskCompletionSource,
 * whose task carries the outcome to listeners. increaseDownloadCount reports success to a Checks
 * instance and drops failures, and subtractDownloadTime sends both outcomes to
 * TimeSubtractionListener. loadDownloadCount only reads, passing the result to
 * DownloadCountSuccessListener.
 */
package app.download;

import android.content.Context;
import android.support.v4.media.session.h_2;
import android.widget.Toast;

import com.rallevik.hdshadersformcpe.ActivityContentDetails;
import com.rallevik.hdshadersformcpe.model.DownloadCountModel;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import checks.Checks;

import dbapi.DataReader;
import dbapi.FieldValue;
import dbapi.UserFieldPath;
import dbapi.WriteOptions;

import dbcore.DatabaseClient;
import dbcore.ParseAccumulator;
import dbcore.ParseContext;
import dbcore.ParsedData;

import dbmodel.BasePath;
import dbmodel.DocumentKey;
import dbmodel.FieldPath;
import dbmodel.ObjectValue;

import dbmutation.FieldMask;
import dbmutation.FieldTransform;
import dbmutation.PatchMutation;
import dbmutation.Precondition;
import dbmutation.SetMutation;

import dbproto.Value;

import dbutil.CallbackExecutors;
import dbutil.ResultTransformer;
import dbutil.ValueMapper;

public final class DownloadCountUpdater {
    /**
     * Constant 0, read by both success listeners on the path where a fetched result has no data.
     */
    public static final int DEFAULT_COUNT = 0;

    /**
     * Nothing is incremented here: the model's values are written as they are, so the caller must
     * pass a model that already holds the new count. model must be non-null, or the first getter
     * throws.
     */
    public final void increaseDownloadCount(ActivityContentDetails context, DownloadCountModel model, String docID) {
        if (v4.NetworkUtils.isNetworkAvailable(context)) {
            // These six keys become the document's field names. subtractDownloadTime writes the
            // same keys, so a renamed key must change in both methods.
            HashMap<String, Object> countData = new HashMap();
            countData.put("downloadCount", model.getDownloadCount());
            countData.put("downloadCountLimit", model.getDownloadCountLimit());
            countData.put("uploadDateTime", model.getUploadDateTime());
            countData.put("SubtractCount", model.getSubtractCount());
            countData.put("SubtractTime", model.getSubtractTime());
            countData.put("SubtractCountLimit", model.getSubtractCountLimit());

            com.google.firebase.firestore.a_2 documentReference = FirebaseFirestore.b().a().a(docID);
            // The branch below depends on the merge flag of these options. With merge, the write
            // becomes a patch limited to a field mask; without it, a full set of the document.
            WriteOptions options = WriteOptions.DEFAULT;
            Checks.checkNotNull(options, "Provided options must not be null.");
            ParsedData parsedData;
            if (options.merge) {
                DataReader dataReader = documentReference.b.g;
                FieldMask mask = options.fieldMask;
                // The accumulator collects the field paths and transforms that parseObject finds
                // while walking countData, and both feed the mask and transform list built below.
                ParseAccumulator accumulator = new ParseAccumulator(2);
                ObjectValue data = dataReader.parseObject(countData, new ParseContext(accumulator, FieldPath.EMPTY, false));
                HashSet fieldPaths = accumulator.fieldPaths;
                ArrayList<FieldTransform> transforms = accumulator.transforms;
                if (mask != null) {
                    Set<FieldPath> maskFields = mask.fields;
                    // Every field of the mask has to be covered by a parsed field or a transform.
                    for (FieldPath maskField : maskFields) {
                        boolean covered = false;
                        // isPrefixOf lets a mask field cover nested paths, so a mask entry "a" is
                        // covered by a parsed path "a.b" as well as by "a" itself.
                        for (Object parsedPath : fieldPaths) {
                            if (maskField.isPrefixOf((FieldPath) parsedPath)) {
                                covered = true;
                                break;
                            }
                        }
                        if (!covered) {
                            for (FieldTransform transform : transforms) {
                                if (maskField.isPrefixOf(transform.fieldPath)) {
                                    covered = true;
                                    break;
                                }
                            }
                        }
                        // For example, a mask holding "downloadCount" passes because that key was
                        // parsed, while a mask holding a field absent from all six keys and from
                        // every transform throws here before anything is queued.
                        if (!covered) {
                            throw new IllegalArgumentException("Field '" + maskField.canonicalString()
                                    + "' is specified in your field mask but not in your input data.");
                        }
                    }
                    // Only the transforms inside the mask are kept.
                    ArrayList<FieldTransform> maskedTransforms = new ArrayList<>();
                    for (FieldTransform transform : transforms) {
                        for (FieldPath maskField : maskFields) {
                            if (maskField.isPrefixOf(transform.fieldPath)) {
                                maskedTransforms.add(transform);
                                break;
                            }
                        }
                    }
                    parsedData = new ParsedData(data, mask, Collections.unmodifiableList(maskedTransforms));
                } else {
                    // With merge but no explicit mask, the mask is every parsed path, so the patch
                    // touches exactly the six keys and leaves other document fields alone.
                    parsedData = new ParsedData(data, new FieldMask(fieldPaths), Collections.unmodifiableList(transforms));
                }
            } else {
                DataReader dataReader = documentReference.b.g;
                ParseAccumulator accumulator = new ParseAccumulator(1);
                ObjectValue data = dataReader.parseObject(countData, new ParseContext(accumulator, FieldPath.EMPTY, false));
                // No mask is set on this path, so the mutation built below is a SetMutation that
                // writes the whole document.
                parsedData = new ParsedData(data, null, Collections.unmodifiableList(accumulator.transforms));
            }

            DatabaseClient client = documentReference.b.i;
            DocumentKey pathDatabaseId = documentReference.a;
            Precondition precondition = Precondition.NONE;
            FieldMask maskVariable = parsedData.fieldMask;
            // A non-null mask selects a PatchMutation and a null mask a SetMutation. Both target
            // the DocumentKey from documentReference.a with no precondition and carry the parsed
            // transforms.
            List mutations = Collections.singletonList(maskVariable != null ? new PatchMutation(pathDatabaseId, parsedData.data, maskVariable, precondition, parsedData.transforms) : new SetMutation(pathDatabaseId, parsedData.data, precondition, parsedData.transforms));
            synchronized (client.queue.lock) {
            }
            // The source is handed to the queued object together with the client and mutations.
            // task3 is this source's task, so its listeners fire only once that source is
            // completed.
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            com.applovin.exoplayer2.h.h0_2 query = new com.applovin.exoplayer2.h.h0_2(client, mutations, taskCompletionSource, 1);
            client.queue.enqueue(query);

            Task task3 = taskCompletionSource.getTask();
            // The result is mapped through ResultTransformer on CallbackExecutors.DEFAULT before
            // listeners see it. The caller gets no return value, and a failed write is dropped by
            // SilentFailureListener.
            task3.continueWith(CallbackExecutors.DEFAULT, ResultTransformer.INSTANCE).addOnSuccessListener(new Checks()).addOnFailureListener(new SilentFailureListener());

        } else {
            // Offline, nothing is written or queued for later. The user only sees a long toast,
            // since 1 is Toast.LENGTH_LONG.
            Toast.makeText(context, "No Internet Connection found", 1).show();
        }

    }

    /**
     * Writes the same six fields as increaseDownloadCount, but always as a patch built key by key,
     * with a Precondition made from null and TRUE instead of NONE. uid names the target document.
     * Both outcomes go to previousActivity through TimeSubtractionListener.
     */
    public final void subtractDownloadTime(ActivityContentDetails context, ActivityContentDetails previousActivity, DownloadCountModel model, String uid) {
        if (v4.NetworkUtils.isNetworkAvailable(context)) {
            HashMap<String, Object> map = new HashMap();
            map.put("downloadCount", model.getDownloadCount());
            map.put("downloadCountLimit", model.getDownloadCountLimit());
            map.put("uploadDateTime", model.getUploadDateTime());
            map.put("SubtractCount", model.getSubtractCount());
            map.put("SubtractTime", model.getSubtractTime());
            map.put("SubtractCountLimit", model.getSubtractCountLimit());

            com.google.firebase.firestore.a_2 docRef = FirebaseFirestore.b().a().a(uid);
            DataReader dataReader = docRef.b.g;
            // Gathers the field paths for the patch mask. Keys holding a DeleteValue are added
            // without a value, and all other keys are added only once their value parses.
            ParseAccumulator fieldMaskBuilder = new ParseAccumulator(3);
            BasePath prefixPath = FieldPath.EMPTY;
            ObjectValue valueWrapper = new ObjectValue();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String documentPath = entry.getKey();
                Checks.checkNotNull(documentPath, "Provided field path must not be null.");
                // Keys matching UserFieldPath.RESERVED are rejected through checkArgument before
                // any splitting, so such a key throws IllegalArgumentException.
                boolean valid = !UserFieldPath.RESERVED.matcher(documentPath).find();
                Checks.checkArgument(valid, "Use FieldPath.of() for field names containing '~*/[]'.");

                UserFieldPath path;
                try {
                    // The limit of -1 keeps trailing empty segments, so "a." splits to ["a", ""]
                    // rather than ["a"] and fromSegments sees the empty segment. The plain keys
                    // above each give a single segment.
                    path = UserFieldPath.fromSegments(documentPath.split("\\.", -1));
                } catch (IllegalArgumentException exception) {
                    throw new IllegalArgumentException(h_2.d("Invalid field path (", documentPath, "). Paths must not be empty, begin with '.', end with '.', or contain '..'"));
                }

                FieldPath fieldPath = path.internalPath;

                Object value = entry.getValue();
                if (value instanceof FieldValue.DeleteValue) {
                    // Masked without a value.
                    fieldMaskBuilder.fieldPaths.add(fieldPath);
                } else {
                    FieldPath absolutePath = null;
                    // prefixPath is FieldPath.EMPTY and never null here, so absolutePath is always
                    // fieldPath appended to the empty path.
                    if (prefixPath != null) {
                        absolutePath = (FieldPath) prefixPath.append(fieldPath);
                    }

                    ParseContext parseContext = new ParseContext(fieldMaskBuilder, absolutePath, false);
                    if (absolutePath != null) {
                        // Every segment of the path is validated by the parse context before the
                        // value is parsed, so a bad segment fails before anything is stored.
                        for (int i = 0; i < absolutePath.length(); i++) {
                            parseContext.validateSegment(absolutePath.getSegment(i));
                        }
                    }

                    // The value is first turned into a plain form by ValueMapper.toPlain. If
                    // parsing yields null, the key is neither masked nor set, so that field stays
                    // untouched.
                    Value parsedValue = dataReader.parseValue(ValueMapper.toPlain(value, ValueMapper.ErrorPath.ROOT), parseContext);
                    if (parsedValue != null) {
                        fieldMaskBuilder.fieldPaths.add(fieldPath);
                        valueWrapper.set(fieldPath, parsedValue);
                    }
                }
            }

            HashSet fieldPaths = fieldMaskBuilder.fieldPaths;
            // The mask holds exactly the keys that were parsed, so fields of the document outside
            // these six keep their values.
            FieldMask maskVariable = new FieldMask(fieldPaths);
            List transforms = Collections.unmodifiableList(fieldMaskBuilder.transforms);

            DatabaseClient client = docRef.b.i;
            DocumentKey pathDatabaseId = docRef.a;
            Precondition precondition = new Precondition(null, Boolean.TRUE);
            List mutations = Collections.singletonList(new PatchMutation(pathDatabaseId, valueWrapper, maskVariable, precondition, transforms));
            synchronized (client.queue.lock) {
            }
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            com.applovin.exoplayer2.h.h0_2 query = new com.applovin.exoplayer2.h.h0_2(client, mutations, taskCompletionSource, 1);
            client.queue.enqueue(query);

            Task task3 = taskCompletionSource.getTask();
            // The same listener class, built with previousActivity, receives both success and
            // failure, so that activity is told about either outcome.
            task3.continueWith(CallbackExecutors.DEFAULT, ResultTransformer.INSTANCE).addOnSuccessListener(new TimeSubtractionListener(previousActivity)).addOnFailureListener(new TimeSubtractionListener(previousActivity));

        } else {
            Toast.makeText(context, "No Internet Connection found", 1).show();
        }

    }

    /**
     * Offline, this returns without a toast or a callback, so previousActivity keeps its current
     * downloadCount. Online, the task from docRef.a() reports success to
     * DownloadCountSuccessListener, and failures are dropped.
     */
    public final void loadDownloadCount(Context context, ActivityContentDetails previousActivity, String documentId) {
        if (v4.NetworkUtils.isNetworkAvailable(context)) {
            com.google.firebase.firestore.a_2 docRef = FirebaseFirestore.b().a().a(documentId);
            docRef.a().addOnSuccessListener(new DownloadCountSuccessListener(previousActivity)).addOnFailureListener(new SilentFailureListenerD());
        }
    }
}
