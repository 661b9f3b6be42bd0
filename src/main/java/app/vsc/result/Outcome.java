/*
 * Models a result as an abstract base with two final subclasses, one holding two strings and one
 * holding a single string, each set once in its constructor.
 */
package app.vsc.result;

public abstract class Outcome {

   public Outcome() {
   }

   /**
    * The byte argument is ignored; both subclasses call this constructor.
    */
   public Outcome(byte marker) {
   }

   public static final class Pair2 extends app.vsc.result.Outcome {
      public final String first;
      public final String second;

      public Pair2(String first, String second) {
         super((byte) 0);
         this.first = first;
         this.second = second;
      }
   }

   public static final class Single extends app.vsc.result.Outcome {
      public final String value;

      public Single(String value) {
         super((byte) 0);
         this.value = value;
      }
   }
}
