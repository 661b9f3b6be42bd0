/*
 * Builds one shared lenient Gson that reads and writes only fields marked with Expose.
 */
package app.vsc.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonHolder {
   public static final Gson gson;


   static {
      Gson created = (new GsonBuilder()).excludeFieldsWithoutExposeAnnotation().setLenient().create();
      gson = created;
   }
}
