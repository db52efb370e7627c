/*
 * Loads a model asset into an engine on a shared single-thread executor, choosing SeEngineV2 for
 * type 2 and SeEngineV1 otherwise. The engine is published into a volatile field under the model's
 * monitor. processData scales PCM to floats and sends non-null engine results to the callback,
 * predict serializes MIDI results to JSON, and loadJson forwards data to the engine. release sets
 * type to 0 and closes the engine; a load that finishes afterwards sees the 0 and closes its own
 * engine instead of publishing it.
 */
package app.audio.core.record;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.algo.core.SeEngineV1;
import app.algo.core.SeEngineV2;

import kotlin.io.ByteStreamsKt;

import android.content.Context;
import android.util.Log;

import com.htpp.algo.SEInterface;

import org.json.JSONArray;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PianoModel {
   @NotNull
   public static final Companion Companion = new Companion();
   @NotNull
   private static final ExecutorService mExecutor;
   private boolean mIsLoadModelSuccess;
   @Nullable
   private volatile SEInterface stepFollowing;
   @Nullable
   private ProcessCallback mProcessCallback;
   private int type;

   /**
    * Copies the whole "piano_model" asset into a direct buffer in native byte order.
    */
   private final ByteBuffer readModel(Context context) {
      try (InputStream stream = context.getAssets().open("piano_model")) {
         byte[] modelBytes = ByteStreamsKt.readBytes(stream);
         ByteBuffer buffer = ByteBuffer.allocateDirect(modelBytes.length);
         buffer.order(ByteOrder.nativeOrder());
         buffer.put(modelBytes);
         return buffer;
      } catch (Throwable thrown) {
         // Any read failure is rethrown unchecked, so the load task ends there and no engine is
         // published.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Synchronized with release, so the engine cannot be closed while a frame is being processed.
    */
   public final synchronized void processData(@NotNull short[] audioData, int len) {
      // Null before a load finishes or after release, so the frame is dropped and no callback is
      // made.
      SEInterface engine = this.stepFollowing;
      List<String> result;
      if (engine == null) {
         result = null;
      } else {
         // Scale 16-bit PCM samples to floats
         float[] samples = new float[len];
         for (int index = 0; index < len; index++) {
            // Dividing by 32767 maps 32767 to 1.0 and -32768 to about -1.00003.
            samples[index] = (float) audioData[index] / 32767;
         }
         result = engine.processData(samples, len);
      }
      if (result != null) {
         ProcessCallback callback = this.mProcessCallback;
         if (callback != null) {
            callback.onResult(result);
         }
      }

   }

   /**
    * type is set before queueing so that the check in loadModel passes. A classType of 0, or a
    * release before the task runs, makes the load discard its engine.
    */
   public final void initModel(@NotNull final Context context, final int classType) {
      this.type = classType;
      mExecutor.execute(() -> {
         loadModel(this, classType, context);
      });
   }


   public final int getType() {
      return this.type;
   }

   /**
    * Same value as getType.
    */
   public final int getClassType() {
      return this.type;
   }

   /**
    * The notes the engine takes from keys pressed on a MIDI keyboard (positions: their times in
    * 32 ms steps): for type 2 a JSON array, otherwise {"result": array}; "" when it takes none or
    * is not loaded yet.
    */
   @Nullable
   public final String predict(@NotNull int[] midis, @NotNull int[] positions) {
      SEInterface engine = this.stepFollowing;
      // Not synchronized: the volatile field is read once, and a null engine gives "".
      List<String> result = engine == null ? null : engine.processMidi(midis, positions);
      if (result == null) {
         return "";
      }
      String notes = new JSONArray(result).toString();
      // A result of ["60"] returns ["60"] for type 2, or {"result":["60"]} for any other type.
      return this.type == 2 ? notes : "{\"result\":" + notes + "}";
   }

   /**
    * Resets type to 0 and closes the engine. A later initModel builds a new one; a load still
    * pending closes its engine instead of setting it.
    */
   public final synchronized void release(){
      this.type = 0;
      SEInterface engine = this.stepFollowing;
      if(engine!=null){
         engine.close();
      }
      this.stepFollowing = null;
   }

   private static final void loadModel(PianoModel model, int classType, Context context) {
      long startTime = System.currentTimeMillis();
      SEInterface engine;
      if (classType == 2) {
         engine = new SeEngineV2();
      } else {
         engine = new SeEngineV1();
      }

      if (engine != null) {
         engine.loadModel(model.readModel(context));
      }
      // Set only once loaded, so processData never reaches an engine without its model.
      synchronized (model) {
         // Type 0 means release ran, or setType(0) was called, after initModel.
         if (model.type == 0) {
            engine.close();
            return;
         }
         model.stepFollowing = engine;
      }

      // Stays true after release, since nothing resets it.
      model.mIsLoadModelSuccess = true;
      StringBuilder message = new StringBuilder();
      message.append("loadModel end:");
      message.append(System.currentTimeMillis() - startTime);

      Log.i("dqq1",message.toString());
   }

   public final void loadJson(@NotNull String jsonData) {
      // Only logs; the data is forwarded whenever an engine is set.
      Log.i("dqq1",!this.mIsLoadModelSuccess?"模型未加载成功":"加载GT数据:" + jsonData);
      SEInterface engine = this.stepFollowing;
      if (engine != null) {
         engine.loadJson(jsonData);
      }
   }

   public final void setCallback(@Nullable ProcessCallback callback) {
      this.mProcessCallback = callback;
   }

   /**
    * Changes type without reloading. Setting 0 makes a pending load discard its engine.
    */
   public final void setType(int type) {
      this.type = type;
   }

   public static final ExecutorService getExecutor() {
      return mExecutor;
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original exception propagates unchanged. Declaring
      // RuntimeException lets callers write "throw sneakyThrow(...)".
      throw (T) thrown;
   }

   static {
      mExecutor = Executors.newSingleThreadExecutor();
   }

   /**
    * Exposes the shared load executor.
    */
   public static final class Companion {
      private Companion() {
      }

      @NotNull
      public final ExecutorService getExecutor() {
         return PianoModel.getExecutor();
      }
   }
}
