package app.vsc.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.nio.charset.Charset;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import kotlin.NoWhenBranchMatchedException;

import payments.zomato.vsckit.models.VSCInitData;
import payments.zomato.vsckit.storage.VSCDataStore;
import payments.zomato.vsckit.storage.VSCDataStorePublicKeyObject;

import app.vsc.crypto.KeyStoreSigner;
import app.vsc.crypto.SessionCipher;
import app.vsc.network.GsonHolder;

public final class StoreManager {

   public static int counter;
   public static int stateCounter = 1;
   public static byte[] encodedBytes = {-80 ,-109 ,-71 ,-93, -79, -16, -40 ,-27 ,-31, -81 ,-39, -49, -63, 21 ,-5, 0, 46, -53, 23, 29,13, -15 ,4 ,-17 ,4 , -10 ,37 ,-17 ,2 ,-10 ,20 ,-4 , 24, -70, -44 ,-56 , -69, -49 ,-71 , -45, -59 ,-57, -71, -24 ,-45 ,-74, -61} ;
   public final VSCInitData initData;
   public final Context appContext;
   public final String packageName;
   public final KeyStoreSigner keyManager;
   public final String prefsName;
   public final SharedPreferences preferences;

   public StoreManager(Context context, VSCInitData initData) {
      this.initData = initData;
      this.appContext = context.getApplicationContext();
      this.packageName = this.appContext.getPackageName();
      this.keyManager = new KeyStoreSigner(this.appContext, decodeString(-85, 1110567330, (short) -3, -823207906, (byte) 0).intern());
      this.prefsName = this.appContext.getPackageName() + decodeString(-85, 1110567333, (short) 58, -823207885, (byte) 0).intern();
      this.preferences = this.appContext.getSharedPreferences(this.prefsName, 0);
   }

   // Decodes a string from encodedBytes, walking the table backwards from the start index
   public static String decodeString(int lengthSeed, int firstChar, short offset, int start, byte mask) {
      byte[] table = encodedBytes;
      StringBuilder sb = new StringBuilder();
      int count = lengthSeed + 84;
      int appended = 1;
      boolean fromTable = count == -1;
      if (fromTable) {
         count = (byte) (table[start + 823207918] + 84);
      }
      if (count > 0) {
         int k = start + count - 2 + 823207918 + (fromTable ? 1 : 0);
         char elem = (char) (firstChar - 1110567247);
         sb.append(elem);
         int step = stateCounter + 93;
         counter = step % 128;
         int parity = step % 2;
         while (appended < count) {
            int loopStep = counter + 29;
            stateCounter = loopStep % 128;
            int loopParity = loopStep % 2;
            elem += (byte) (table[k] + offset) ^ mask;
            sb.append(elem);
            appended++;
            k--;
         }
      }

      String string = sb.toString();
      int endStep = stateCounter + 19;
      counter = endStep % 128;
      if (endStep % 2 == 0) {
         return string;
      }
      throw null;
   }

   public final String buildIdentityKey() {
      String suffix = decodeString(-85, 1110567330, (short) 20, -823207914, (byte) 0).intern();
      String name = this.packageName;
      Charset charset = Charsets.UTF_8;
      String encodedPackage = StringsKt.removeSuffix(Base64.encodeToString(name.getBytes(charset), 0), suffix);
      String encodedCustomer = StringsKt.removeSuffix(Base64.encodeToString(this.initData.getCustomerId().getBytes(charset), 0), suffix);
      String encodedAlias = StringsKt.removeSuffix(Base64.encodeToString(this.initData.getCardAlias().getBytes(charset), 0), suffix);
      StringBuilder sb = new StringBuilder();
      sb.append(encodedPackage);
      sb.append("_");
      sb.append(encodedCustomer);
      sb.append("_");
      sb.append(encodedAlias);
      String key = sb.toString();
      int step = counter + 115;
      stateCounter = step % 128;
      int parity = step % 2;
      return key;
   }

   public final VSCDataStore loadDataStore() {
      int step = counter + 31;
      stateCounter = step % 128;
      int parity = step % 2;
      String data = this.readStoredData();
      if (data != null) {
         int hitStep = stateCounter + 3;
         counter = hitStep % 128;
         int hitParity = hitStep % 2;
         return GsonHolder.gson.fromJson(data, VSCDataStore.class);
      }
      return null;
   }

   public final String buildStoreKey() {
      String suffix = decodeString(-85, 1110567330, (short) 20, -823207914, (byte) 0).intern();
      String name = this.packageName;
      Charset charset = Charsets.UTF_8;
      String encodedPackage = StringsKt.removeSuffix(Base64.encodeToString(name.getBytes(charset), 0), suffix);
      String encodedCustomer = StringsKt.removeSuffix(Base64.encodeToString(this.initData.getCustomerId().getBytes(charset), 0), suffix);
      String encodedAlias = StringsKt.removeSuffix(Base64.encodeToString(this.initData.getCardAlias().getBytes(charset), 0), suffix);
      String encodedTag = StringsKt.removeSuffix(Base64.encodeToString(decodeString(-85, 1110567312, (short) 53, -823207909, (byte) 0).intern()
              .getBytes(charset), 0), suffix);
      StringBuilder sb = new StringBuilder();
      sb.append(encodedPackage);
      sb.append("_");
      sb.append(encodedCustomer);
      sb.append("_");
      sb.append(encodedAlias);
      sb.append("_");
      sb.append(encodedTag);
      String key = sb.toString();
      int step = stateCounter + 63;
      counter = step % 128;
      if (step % 2 != 0) {
         int trap = 68 / 0;
         return key;
      }
      return key;
   }

   public final String readStoredData() {
      try {
         String wrappedKey = preferences.getString(this.buildStoreKey(), null);
         String encryptedData = preferences.getString(this.buildIdentityKey(), null);
         int missing;
         if (wrappedKey != null) {
            int step = counter + 55;
            stateCounter = step % 128;
            if (step % 2 == 0) {
               boolean blank = StringsKt.isBlank(wrappedKey);
               int trap = 88 / 0;
               if (blank) {
                  missing = 1;
               } else {
                  missing = 0;
               }
            } else if (StringsKt.isBlank(wrappedKey)) {
               missing = 1;
            } else {
               missing = 0;
            }
         } else {
            missing = 1;
         }
         if (missing != 0 || encryptedData == null || StringsKt.isBlank(encryptedData)) {
            int step = stateCounter + 1;
            counter = step % 128;
            if (step % 2 == 0) {
               return null;
            }
            throw null;
         }

         // The session key is stored wrapped with the key store key pair
         PrivateKey privateKey = keyManager.getPrivateKeyEntry().getPrivateKey();
         Cipher keyCipher = KeyStoreSigner.createCipher();
         keyCipher.init(Cipher.DECRYPT_MODE, privateKey);
         byte[] keyBytes = keyCipher.doFinal(Base64.decode(wrappedKey, 2));
         Charset charset = Charsets.UTF_8;
         String encodedKey = new String(keyBytes, charset);
         int signerStep = KeyStoreSigner.index + 61;
         KeyStoreSigner.counter = signerStep % 128;
         int signerParity = signerStep % 2;
         SessionCipher.StringDecoder sharedDecoder = SessionCipher.decoder;
         byte[] secretBytes = Base64.decode(encodedKey, 2);
         int length = secretBytes.length;
         String algorithm = SessionCipher.StringDecoder.decode(3, 2, 170, false, "\ufffd\u000b\ufff9").intern();
         SecretKeySpec spec = new SecretKeySpec(secretBytes, 0, length, algorithm);
         int decoderStep = SessionCipher.StringDecoder.nextCursor + 27;
         SessionCipher.StringDecoder.cursor = decoderStep % 128;
         int decoderParity = decoderStep % 2;
         SessionCipher cipher = new SessionCipher(spec);
         cipher.cipher.init(Cipher.DECRYPT_MODE, cipher.key);
         byte[] plain = cipher.cipher.doFinal(Base64.decode(encryptedData, 2));
         return new String(plain, charset);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void saveData(StoreRequest request) {
      try {
         int step = stateCounter + 79;
         counter = step % 128;
         int parity = step % 2;
         decodeString(-85, 1110567347, (short) 90, -823207918, (byte) 0).intern();
         VSCDataStore store;
         if (request instanceof StoreRequest.Registration) {
            StoreRequest.Registration registration = (StoreRequest.Registration) request;
            int base = StoreRequest.Registration.index;
            int firstStep = base + 63;
            StoreRequest.Registration.counter = firstStep % 128;
            int firstParity = firstStep % 2;
            String deviceId = registration.deviceId;
            int secondStep = base + 109;
            StoreRequest.Registration.counter = secondStep % 128;
            if (secondStep % 2 != 0) {
               throw null;
            }
            int thirdStep = StoreRequest.Registration.index + 25;
            StoreRequest.Registration.counter = thirdStep % 128;
            if (thirdStep % 2 != 0) {
               throw null;
            }
            VSCDataStorePublicKeyObject publicKeyObject = registration.publicKeyObject;
            int nextBase = StoreRequest.Registration.index;
            int fourthStep = nextBase + 23;
            StoreRequest.Registration.counter = fourthStep % 128;
            boolean odd = fourthStep % 2 != 0;
            String cardAlias = registration.cardAlias;
            if (odd) {
               int trap = 94 / 0;
            }
            nextBase += 43;
            StoreRequest.Registration.counter = nextBase % 128;
            if (nextBase % 2 != 0) {
               throw null;
            }
            store = new VSCDataStore(deviceId, publicKeyObject, "", cardAlias, null, null, 48, null);
         } else if (!(request instanceof StoreRequest.Renewal)) {
            if (!(request instanceof StoreRequest.Recovery)) {
               throw new NoWhenBranchMatchedException();
            }
            String storedJson = this.readStoredData();
            VSCDataStore stored;
            if (storedJson != null) {
               stored = GsonHolder.gson.fromJson(storedJson, VSCDataStore.class);
            } else {
               stored = null;
            }
            String deviceId = stored.getDeviceId();
            VSCDataStorePublicKeyObject publicKeyObject = stored.getPublicKeyObject();
            StoreRequest.Recovery recovery = (StoreRequest.Recovery) request;
            int base = StoreRequest.Recovery.index;
            int firstStep = base + 5;
            StoreRequest.Recovery.counter = firstStep % 128;
            String cardAlias;
            if (firstStep % 2 != 0) {
               cardAlias = recovery.cardAlias;
            } else {
               cardAlias = recovery.cardAlias;
               int trap = 75 / 0;
            }
            base += 107;
            int next = base % 128;
            StoreRequest.Recovery.counter = next;
            if (base % 2 == 0) {
               throw null;
            }
            next += 7;
            StoreRequest.Recovery.index = next % 128;
            if (next % 2 != 0) {
               throw null;
            }
            String signedChallenge = recovery.signedChallenge;
            store = new VSCDataStore(deviceId, publicKeyObject, signedChallenge, cardAlias, null, null, 48, null);
         } else {
            String storedJson = this.readStoredData();
            VSCDataStore stored;
            if (storedJson != null) {
               int hitStep = counter + 73;
               stateCounter = hitStep % 128;
               int hitParity = hitStep % 2;
               stored = GsonHolder.gson.fromJson(storedJson, VSCDataStore.class);
            } else {
               stored = null;
            }
            String deviceId = stored.getDeviceId();
            VSCDataStorePublicKeyObject publicKeyObject = stored.getPublicKeyObject();
            StoreRequest.Renewal renewal = (StoreRequest.Renewal) request;
            int base = StoreRequest.Renewal.index;
            int firstStep = base + 123;
            StoreRequest.Renewal.counter = firstStep % 128;
            if (firstStep % 2 != 0) {
               throw null;
            }
            String cardAlias = renewal.cardAlias;
            base += 121;
            int next = base % 128;
            StoreRequest.Renewal.counter = next;
            if (base % 2 != 0) {
               throw null;
            }
            int secondStep = next + 7;
            StoreRequest.Renewal.index = secondStep % 128;
            int secondParity = secondStep % 2;
            String signedChallenge = renewal.signedChallenge;
            next += 19;
            StoreRequest.Renewal.index = next % 128;
            if (next % 2 == 0) {
               throw null;
            }
            store = new VSCDataStore(deviceId, publicKeyObject, signedChallenge, cardAlias, null, null, 48, null);
         }

         String json = GsonHolder.gson.toJson(store);
         SessionCipher.StringDecoder sharedDecoder = SessionCipher.decoder;
         int generatorStep = SessionCipher.StringDecoder.cursor + 15;
         SessionCipher.StringDecoder.nextCursor = generatorStep % 128;
         int generatorParity = generatorStep % 2;
         KeyGenerator generator = KeyGenerator.getInstance(SessionCipher.StringDecoder.decode(3, 2, 170, false, "\ufffd\u000b\ufff9")
                 .intern());
         generator.init(256);
         SecretKey secretKey = generator.generateKey();
         int cipherStep = SessionCipher.StringDecoder.nextCursor + 1;
         SessionCipher.StringDecoder.cursor = cipherStep % 128;
         int cipherParity = cipherStep % 2;
         SessionCipher sessionCipher = new SessionCipher(secretKey);
         sessionCipher.cipher.init(Cipher.ENCRYPT_MODE, sessionCipher.key);
         Cipher dataCipher = sessionCipher.cipher;
         Charset charset = Charsets.UTF_8;
         String encryptedData = Base64.encodeToString(dataCipher.doFinal(json.getBytes(charset)), 2);
         preferences.edit().putString(this.buildIdentityKey(), encryptedData).apply();
         SecretKey usedKey = sessionCipher.key;
         int keyStep = SessionCipher.StringDecoder.nextCursor + 45;
         SessionCipher.StringDecoder.cursor = keyStep % 128;
         int keyParity = keyStep % 2;
         String encodedKey = Base64.encodeToString(usedKey.getEncoded(), 2);
         int encodeStep = SessionCipher.StringDecoder.cursor + 85;
         SessionCipher.StringDecoder.nextCursor = encodeStep % 128;
         int encodeParity = encodeStep % 2;

         // The session key is wrapped with the key store public key before it is stored
         KeyStoreSigner signer = this.keyManager;
         int signerStep = KeyStoreSigner.counter + 69;
         KeyStoreSigner.index = signerStep % 128;
         String wrappedKey;
         if (signerStep % 2 != 0) {
            PublicKey publicKey = signer.getPrivateKeyEntry().getCertificate().getPublicKey();
            Cipher keyCipher = KeyStoreSigner.createCipher();
            keyCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            wrappedKey = Base64.encodeToString(keyCipher.doFinal(encodedKey.getBytes(charset)), 2);
         } else {
            PublicKey publicKey = signer.getPrivateKeyEntry().getCertificate().getPublicKey();
            Cipher keyCipher = KeyStoreSigner.createCipher();
            keyCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            wrappedKey = Base64.encodeToString(keyCipher.doFinal(encodedKey.getBytes(charset)), 3);
         }
         preferences.edit().putString(this.buildStoreKey(), wrappedKey).apply();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
