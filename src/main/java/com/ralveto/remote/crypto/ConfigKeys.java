/*
 * Holds ten encrypted text fragments and, on first demand, joins and decrypts them with UtilCipher
 * and keyBytes, then splits the plaintext into the strings returned by getMainPart and
 * getTailPart. Decryption is lazy: both getters run decryptAndSplit while tailPart is still empty.
 * Any exception is logged and swallowed, so the getters return empty strings and the next call
 * tries again. getKeyBytes returns the same key text used for decryption.
 */
package com.ralveto.remote.crypto;

import android.text.TextUtils;

import com.ralveto.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class ConfigKeys {

    /**
     * Created during class initialization, which also fetches the UtilCipher from CipherFactory
     * through the cipher field initializer.
     */
    static ConfigKeys instance = new ConfigKeys();
    /**
     * Turned into a String with the platform default charset and used as the decrypt key.
     */
    byte[] keyBytes = "YOUR_CONFIG_KEY_HERE".getBytes()
            ;



    String encryptedPart1 = "rQWxl3UC/2yKbbHOjJw8Z08vbL4GcloHNpELwkPA3sRjk/CfXO78+Hb06oY/7aIMf9rfktNxqHEOj8dwk+5qzi3fFbVTCxmzXgTIy4T0dzd0AxfI8tkLDV5Ip2lwnv7+SED3dvw8wp+ODDCM47oxJVjfv06XmfNcT+UkzoolAEiYjcRMATAG0EuKY+X6SQt0aWl2GxPaOZaw4vInyHm9hvxCMdRoNGZf3yhYhGJP+eN1j/GcV/Ammzm1jjlkVSJAze2nNpVJOD2SYn";
    String encryptedPart2 = "PNnbHuUVLynIroZ0PzeDatqTkUkZ/aN43Y587CHwdHFZL4jwewnW1QqgBrhbwyBJn3syu+MGZNFp/SRA02V5uCBq16pfgB0kMUeYoHZ7Ksmuy0yFO9yOrphstW14ZKB4lGTDck7AJLGHAXnpg0AkwqbG/kDZRKgrafAVCJoAtjQVpohXWtuBzbnQW9UYpS2GRRdxAGu3Wz8gQPv5iGbIUqoRcBvfur0//h0s3BMJ8PJZxx+GqJXUoqwl3i+pThUA8YyZRC4Ch6WYdK";
    String encryptedPart3 = "MDphflXU8khTX5u/tRgOZpqAxQD9p7vqXM7Q/ry0nBzZN8/tEs177le6tJI9+h1pbkFhaskGa1fyTYr5SvrpDXjZcpe02Uq5tELCcfuUJnj2wvmiPfZnvWmA1SJX3AcO7+1Pqu7V0zpz4epkCrd0KveA8RYSqGWIvI/gjPd/WnHPnZq+Aci3NGkRuVQGtiLtlOMg1sdl2nzJYSo4wpBt8i8cTwJSObyzHyMHVV7nmx3w/Boovs7WpgOnhNSCynva0DuRGPZKAURYAH";
    String encryptedPart4 = "wcFF/RiYCGyzFrUjD+0APZC2nvitxnIEAvlgGZLVgky9wyAD/CsM/Y0IkTr72OvcC1nAXgPzbrEgohcxqWh0Kwvg0M/SIHMzNeB2Pz5GG58N0XdHlzEJWRbobqJyuD8DyLJbr3XMW3K3F24rq2g4gHjqUGqqvDtnZtpPaqMwvkbyzuN7LRfrzfrMefYZWUxcpAN1jkfmfEIaSJatfhjcWJDZDa1D/FVXJamqzSSLPiwCwvl+paHhDRFR4355mmljnJ7IS4cBt2ZHi2";
    String encryptedPart5 = "wxd8zF+kf33XgDRMMXkb6geQY65ZUZ/gPNdTVLy8WFdhpCTs+Of2PREzutf1EWdEua1aNHK14SIPOYj4yoLHUGXXrbLsd5yqFIOKjVnSdzKbio5VD4xcUWk3ckRwwXmdB+D3tZt6PkCDrHWUUFhRfW0m17k9nzf2DIJQajxfZe9zu39J6EXGx2ZrfLWwQOODJIyUjeUjm9G19y0Nup5lOHRUkmynsYZWFoHTvJfu0BZS/PruSiSVI4guH+D6icSCWrS6T4NMi6DBom";


    String encryptedPart6 = "fmOcU0UQkldBZWDvJ5Y3cAu93v3DGM3Efhcl0xiN+sr/6e7hI+S92z1QWVB9CpLkVseARxH5BlhfeHJASyl7vNBe9uxZJePPLcxAj++FT40qaQ4Y4+N2xwNFI1/CsT3nEOUFyeJYTfS4qoR+OcbEzSw4Sa5cEwozAeJFWcG1HzblL2HuoqpX0gMVgsTX7OJB5yXUNWwslBH4OFik3a7X1SZQPpoAHYbjCEYPhMiknjv8E6TrlNgedVsMopkBBVaZWamLpPCQl22o5i";


    String encryptedPart7 = "a0rhBpsIJ7k6Y1ARybKvlwukrBAAvvUEbYcErqXvx/qVyhhEfEkb8o2otOYF07PkKKrJdYYWjqOSaWzHpn2Ugec/IoYqOTAA5F/E1Zy+IUJO16onq/mD8/YDl0Pix0mnCzrpJRLZBW/svxYeDf24UEfwMq1XSdb0F+Lko1IXopflp+AGtSQETjG9bB9/W8/p9H3pgXRQWw/1FFHealNFPNXxbFK2MT2unJutqxo1P3Xtl6OR0NFPVzllD/IThCVMGAd79ZQN6gB9/5";
    String encryptedPart8 = "Kjkmg7XAwTW/UZzuvUbAhhVNIBRJhzysOmOcE1GaxR48KOsY8zlImKH6sIufaGJ9eTyk0lWSWegjXEi8bQmLaWJ2ifKDYwQFhwDH7J2JjsDNgjMJVncC739JApeQP1qTHJsqFQ83+okTZ+yThd7bEW5PS2Mtsr/02OWZPPK66tS4liyZ3Zzk2xhWG1QCLmgJ4c9Ujt+pkvlFYG8kEyykHt5QqvsWnPYxz7oQgS7SMaLh/0WXPDlvHQuSlTCEgB6onizudcAqtJ7Ybi";


    String  encryptedPart9="x/s9MvCBEBYXY/O/J/qE1wdm2/Ev0oRQ2Ukf/HI9Rf2cHlYX7XefJkXnb/ECBtIlEmebrSdzBKGf6G66UghfXLHZFUyndpu6tTacdBa99d2GIKyYgNfa+1iWrCjp/bNA2Kino+8vAtYoOtB7PMFrMXINT5NSxS5IE3bpeOj7Fr9L5JLkSZANHXYA6GjKOh0A7eO7EHSQ47CzaDGrkjHcH/u/J+obn6hHbDBqh6ofcTjiswlLypHMzbt9WOcrYm4MXELNY0OhrGm0zH";

    String  encryptedPart10="0CBMUYNWYp+f0rCgeNmsrJJH5krYR+XxyI6RwUqDLsNhvlR5oBYhdvuZ/UJBh3EpB/awjx8yyhWsloeTcyImVaWNfSvVJb6SIuh/H9qLi11sHnwWqb7xADK90oxmLdbh75oqPD/cCcnicF3xQ70sRE39UUAC8ii6v03nAfVw+OpoSqR71Jii6ZoUHhphM3vUX5BQAduIkLs9EHhl4q7I+Vz9fhU78zwdNdZVHH9sQM9I+58OWmTpIeBmMMXJoe4D0jYsdmX8TqYWw=";
    /**
     * Instance field initializers run in textual order, so this array must stay below the ten
     * fragment fields; placed above them, it would hold only nulls. The order inside the array is
     * the order in which the fragments are joined.
     */
    String[] encryptedParts = new String[]{
            encryptedPart1,
            encryptedPart2,
            encryptedPart3,
            encryptedPart4,
            encryptedPart5,
            encryptedPart6,
            encryptedPart7,
            encryptedPart8,
            encryptedPart9,
            encryptedPart10,
    };

    /**
     * Length of the head taken from each quarter; every quarter must be at least this long, or
     * substring throws and decryption fails.
     */
    int splitIndex = 406;
    /**
     * The shared UtilCipher, whose setKey does nothing, so the key is passed with each decrypt
     * call.
     */
    CipherStrategy cipher = CipherFactory.getInstance().getCipher(CipherFactory.TYPE_UTIL);
    /**
     * Both stay empty until decryptAndSplit succeeds.
     */
    private String mainPart = "";
    private String tailPart = "";


    private ConfigKeys() {

    }

    public static ConfigKeys getInstance() {
        return instance;
    }

    /**
     * Decrypts the joined parts, cuts the result into four equal pieces and splits
     * each piece at splitIndex: the heads form mainPart, the rests form tailPart.
     */
    void decryptAndSplit(String[] parts) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String key = new String(keyBytes);
        StringBuilder sb = new StringBuilder();
        // Fragments are joined with no separator before decryption.
        for (String s : parts) {
            sb.append(s);
        }
        String[] ss = new String[4];
        String decrypt = cipher.decrypt(sb.toString(), key);
        // Integer division drops any remainder: with 2003 decrypted characters, unit is 500 and
        // the last 3 characters end up in neither part.
        int unit = decrypt.length() / 4;
        for (int i = 0; i < ss.length; i++) {
            ss[i] = decrypt.substring(i * unit, unit * (i + 1));
        }
        StringBuilder sb1 = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        // For a 2000-character plaintext, each 500-character quarter gives 406 head characters to
        // mainPart and 94 tail characters to tailPart, so mainPart is 1624 long and tailPart 376;
        // the quarters keep their order.
        for (String s : ss) {
            String substring = s.substring(splitIndex);
            String substring1 = s.substring(0, splitIndex);
            sb2.append(substring);
            sb1.append(substring1);
        }
        // The fields are assigned only after every earlier step has succeeded, so an exception
        // leaves them as they were.
        tailPart = sb2.toString();
        mainPart = sb1.toString();
    }

    public String getKeyBytes() {
        return new String(keyBytes);
    }

    /**
     * Retries decryption while tailPart is empty, including after an earlier failure.
     */
    public String getTailPart() {
        if (TextUtils.isEmpty(tailPart)) {
            try {
                decryptAndSplit(encryptedParts);
            } catch (Exception e) {
                Logger.logVerboseException(e);
            }
        }
        return tailPart;
    }

    /**
     * Checks tailPart rather than mainPart, so after one success neither getter decrypts again.
     */
    public String getMainPart() {
        if (TextUtils.isEmpty(tailPart)) {
            try {
                decryptAndSplit(encryptedParts);
            } catch (Exception e) {
                Logger.logVerboseException(e);
            }
        }
        return mainPart;
    }
}
