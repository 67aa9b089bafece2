package com.ralveto.standin;

/**
 * Stand-in key material: the stand-in game server's own RSA pairs and config key (made for the
 * stand-in, not the product's). A deployer's build puts its own server's keys in ConfigKeys;
 * com.ralveto.remote.crypto.StandinConfigKeys does the same with these.
 * The client encrypts the request "t" with REQUEST_PUBLIC (ConfigKeys' tailPart) and decrypts the
 * reply "t" with REPLY_PRIVATE (ConfigKeys' mainPart); the server holds the other halves.
 */
public final class StandinKeys {
    /** ConfigKeys.keyBytes: the system key of RequestSignature and of the envelope's IV. */
    public static final String CONFIG_KEY = "standin-config-key-0123456789abcd";

    /** X.509, Base64: the client encrypts the request "t" with it. */
    public static final String REQUEST_PUBLIC =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArGWSQIRmWULq0c/hBK8vm3mmfF1bq6F2sZNMt4g+A+nKhauiOHX1i4gp" +
            "5U6mDBrKCfaP0FHOkDVa/SrpjnnWGVwM3rwGzaIOWj8NSQWKoYJY86DbvGXBRUu4P6iwnaIfdmJVeDgzsF4ZAGwY/9GOMNkUAato" +
            "xmae+x00m3UZ3gdSepl6Cy9nXrYFZyaBD0HDuirLK4An9esjxFTwN+a0jjrGERTK3TWUPkOc6ggJSuRIfP1KZ+LqkPagpCxcn/o4" +
            "iJhqaTOlhxyVKOp505QsaQr7t224OrNfLOqDhp2ehVc6QeifAf4qgo8YPHNSkzTsmA8IC27CB9XbI1QRp3a8EQIDAQAB";
    /** PKCS#8, Base64: the server decrypts the request "t". */
    static final String REQUEST_PRIVATE =
            "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQCsZZJAhGZZQurRz+EEry+beaZ8XVuroXaxk0y3iD4D6cqFq6I4" +
            "dfWLiCnlTqYMGsoJ9o/QUc6QNVr9KumOedYZXAzevAbNog5aPw1JBYqhgljzoNu8ZcFFS7g/qLCdoh92YlV4ODOwXhkAbBj/0Y4w" +
            "2RQBq2jGZp77HTSbdRneB1J6mXoLL2detgVnJoEPQcO6KssrgCf16yPEVPA35rSOOsYRFMrdNZQ+Q5zqCAlK5Eh8/Upn4uqQ9qCk" +
            "LFyf+jiImGppM6WHHJUo6nnTlCxpCvu3bbg6s18s6oOGnZ6FVzpB6J8B/iqCjxg8c1KTNOyYDwgLbsIH1dsjVBGndrwRAgMBAAEC" +
            "ggEAAbDZM6mFkXS//l68vZtjLz7RKW4YCnCGMqjLA9yZUPnoumsXr/qKmBMtTkgj9NbE9PpkUwexTfs92bbN/0cIS/ZgUyNRj38T" +
            "5SihFfX1Hp4y5Iqtgl7A+8/FeQIYkq97AdlVHXcZg3s2HPaDhB8PzHO3QYzNdYAnbXur4S6TzYl8N4yVpg8C+lWqlWymu3jdcC3y" +
            "XFQwpSwiSPEt1PFqMiGh7GFrxT1VZk41N9bsyCmIyBq5S2/zfs90TS8ku5oPeVoQa1lIqWJ8IdnTJKcTdbc+wnMBGwYXf1rR+eNN" +
            "sW7OtEk4CNacfld0KhzC6bWwtHZZ8RFKw6AK79qZrHq6cwKBgQDytYlParESW8676MZ4KzdDRaWNOP8XZLJG0FANUuUUf0625CDr" +
            "olph5rTVWMYXBJDOrxdLIwWiQAQVJaoprKkOc3ASHQHivf6eYpizp85DGFCFclpjmX6YLYwhjn4Ki6cb/VqkYVjIzgihmIBlrmEk" +
            "Dnc2Xskwh7VkCNZP+TzkYwKBgQC11lkJ/aBzMhhZAO4aw59LX53rU9mIW5h66388CKI42/iVT34DsCXHTx/gTuMlyly2Ll9dvilk" +
            "y467TH5UNxfqNQtjZ4qjoFCXdzmncjiLT8imh7VlDduHKVp7BIf809nvmv+StQvRxduqfxkOnOxq69AHHabDiz/TKQN5X+Wl+wKB" +
            "gBLhQD8nQ4L0FU7UuquaYQAgqNIlfuJo+N09UxzWN++yP4NGl7D8vh8jfSmjcDVWK5WIVT2JCeUnKaojdesr/TKclDk0fHMQ6H+V" +
            "l99RzF+3wnu++30H8asQz/fER9W2K1eoC6cB05A7RrybSlGekPvnDCr0kJ3v0JJphZJPBweVAoGBAIZ98MNj9T3eyoViG7puAC8G" +
            "nM4G6bliTgh0kFn95MZ7ZIRDFGhz661cB66ninhUEXiqGd1DHmiv6nT8Id/2E9klvLOcTL2zgIhXJayE3e+kZjtN2svQkROKcaLV" +
            "eiN1Khd/pBKFmCVi25NiiEz3oiF/IxFwS/0LzHxJNImcdUXrAoGAUPI67Ig/cUA3QQxw835QTZc/h3CoewALnexaimIG7x2yQeab" +
            "4qerbYIftv5ALjfya84Kki5dnxE2N6jsmwaz2kZzsSfZzGa/wbOisdwYQz4Hpesh5fAsynWjG8vBfeCr3t7UNCKGzdwDZvmfhA5D" +
            "mqk8tB3itwoM+dTgimLBsmo=";
    /** PKCS#8, Base64 (1624 characters): the client decrypts the reply "t". */
    public static final String REPLY_PRIVATE =
            "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQDBom5zETAoJQggQkttNwOpKnThWwHm/cgzyxgAhAexdAh4nMDf" +
            "iv4f3N2w1r2ClPq6w1d39YBbiJzN06f0hO5Zj++3uu91aA+ROWFmqhEqO9hmBlCOkpZLtTQ11aIK/mnE6DFIBS7ElAbQhHobJEUx" +
            "T1UA4yYQslJqEd7RYITpCq89JDPMSk6j/yfjrpzVxpdiBZMioRORAuIfwlgK3YKobYGsbsfH39H8j9sZtHMqCBP+zBU55wJnS7pU" +
            "uI2LPIimzfX2VhShWySzP6Juq1T7i5xLikMCs0XPl8bcx8qPXW9RIHntlvUfMc+azklRqLKviHbG3rMwgAdr1fEnOZJjAgMBAAEC" +
            "ggEAVeKig8Y5amz2fDx7cR9IL+XlfrlbkCW7gYGRDVWChgqV4U2B3QUs71wLNq8g0oUa6vDO4KXTP4ZKKp85LWMyxyXpKUCwio5T" +
            "7VGaqqs/PtDZjHM7kulg4YaneENgAulSZ6Sniy7FTirsFNvVvykoyZTK+sBFt30oweRYRN0/Ro+Ro6a6DD5IhEiR0Ub+G1wWtU/o" +
            "FWXct6xAIiosRVW/ZsWr3tIU//0Is1KJj9ioexRSL8UtKwavGPuJ56sJeGwusXdOS94id0AJL7A64iX9xkDtMA5F3Jh1ZIkzkcfK" +
            "mXt/8zlZWbGoQUCba5h7P6LoWl7+dgKYVlkqRg069hxZMQKBgQDcr7Lh8rjK13uu8sb8aL2TQo7uERE3SN+5rq8sypeTOduf/6yf" +
            "75QbWZagFxmQN4u7nT8BhZBrD8KKS6osAXrQlQyG742xvkZa1xA6UrBPFfsUKPKLwC27a+arag4oxbRbB80dMYUZBp78D5Sd/wVI" +
            "Qwmv/KJsmwOrtPhLbSjL0wKBgQDgnpGRg66GyKap15CgHnWZR6XWPRTGneXok12k4sn8jKhXjJ91X/Nkluf6ojQ7VHsFmdPgEGfZ" +
            "9HnaA2cZbbOMQjpn4NW+RGnsnBTSoOBDqTScimTmxOqdu8tHsY7wEH4YC4IYRBPHs0UzqwlG/rDR2kXr4TUbvCpHKEnRC1zVMQKB" +
            "gF0DWJvO13/2zlRwUtnzs2MrvF4up1jryA/UxlRUlwogaqbG9hT6vyu/2LJkygt0vdo3bmTPzIyzOcVcGr8taHwdNghxUwFFNxX2" +
            "awqJ63GJzCc1EvU/7IZ/9drtekZI/bkYUqUpR/XCSqPmVTc6Uxmf16drDXJE64klXzk7KuStAoGBAKdriXS8gclUpWTSl6nBCkZF" +
            "cQZOYL3p0wOXU6UipQrojFE1L2V9Lx06nY3ieKwAO/Hgxlur3rxFzM0C3EXHzpwsgPwMSUSYGZuSerLD1mSYKe7D+JFJFNacstet" +
            "MK0end2uNjmABH5E0L/CLBgOnhzMZHF8WulhRuHi1aJKpdcBAoGBAJ/j1SPlSTek7vHzSouYvq/XcZfcgnVYEIyxmnGcw56DahQH" +
            "W/IlbgWtGStP+FmVYryKkcI0/bpj96Y1s9JPO12fOCV+Or+ACYBaz/e0N7OFpWhMKrFQlwMlfTyChBYHWiIHJ3oCWcvpNe2iV/iE" +
            "5yVX5EeArnIy1S7OJ+Ord3aQ";
    /** X.509, Base64: the server encrypts the reply "t". */
    static final String REPLY_PUBLIC =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwaJucxEwKCUIIEJLbTcDqSp04VsB5v3IM8sYAIQHsXQIeJzA34r+H9zd" +
            "sNa9gpT6usNXd/WAW4iczdOn9ITuWY/vt7rvdWgPkTlhZqoRKjvYZgZQjpKWS7U0NdWiCv5pxOgxSAUuxJQG0IR6GyRFMU9VAOMm" +
            "ELJSahHe0WCE6QqvPSQzzEpOo/8n466c1caXYgWTIqETkQLiH8JYCt2CqG2BrG7Hx9/R/I/bGbRzKggT/swVOecCZ0u6VLiNizyI" +
            "ps319lYUoVsksz+ibqtU+4ucS4pDArNFz5fG3MfKj11vUSB57Zb1HzHPms5JUaiyr4h2xt6zMIAHa9XxJzmSYwIDAQAB";

    private StandinKeys() {
    }

    /**
     * The text ConfigKeys decrypts from its parts: four equal pieces, each the next 406 characters
     * of its mainPart followed by the next quarter of its tailPart.
     */
    public static String keyText() {
        int tail = REQUEST_PUBLIC.length() / 4;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(REPLY_PRIVATE, i * 406, (i + 1) * 406);
            sb.append(REQUEST_PUBLIC, i * tail, (i + 1) * tail);
        }
        return sb.toString();
    }
}
