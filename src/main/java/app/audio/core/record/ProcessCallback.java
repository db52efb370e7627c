/*
 * Receives each non-null result list that processData gets from the engine.
 */
package app.audio.core.record;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface ProcessCallback {
   void onResult(@NotNull List<String> results);
}
