package zalvotia.net.cn.iPabulum.utils;

import cn.net.zalvotia.pabulumlibrary.utils.L;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DensityUtil {
    /**
     * String转byte
     *
     * @param s 需要转换的字符串
     * @return 转换后的byte
     * @throws UnsupportedEncodingException the unsupported encoding exception
     */
    public static byte[] stringToByte(String s) throws UnsupportedEncodingException {
        return s.getBytes("UTF-8");
    }

    /**
     * byte转String类型
     *
     * @param b 需要转换的byte
     * @return 转换后的String
     * @throws UnsupportedEncodingException the unsupported encoding exception
     */
    public static String byteToStringU(byte[] b) throws UnsupportedEncodingException {
        return new String(b, "UTF-8");
    }

    /**
     * byte转String类型 带转码
     *
     * @param b 需要转换的byte
     * @return 转换后的String
     * @throws UnsupportedEncodingException the unsupported encoding exception
     */
    public static String byteToString(byte[] b) throws UnsupportedEncodingException {
        // Null or empty input gives "" instead of throwing. Decoding uses the platform default
        // charset, not UTF-8.
        String s = "";
        if (b != null&&b.length>0) {
            s = new String(b);
        }
        return s;
    }

    private String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        sb.append("0x");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (byte aByte : bytes) {
            // The mask keeps the byte unsigned, so -1 becomes 255 and prints as "ff".
            int v = aByte & 0xFF;
            char[] buffer = new char[2];
            buffer[0] = Character.forDigit((v >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(v & 0x0F, 16);

            System.out.println(buffer);
            sb.append(buffer);
        }
        return sb.toString();
    }

    /**
     * 将string转化为byte数组
     *
     * @param s s
     * @return byte buffer
     */
    public static ByteBuffer getByteBuffer(String s) {
        // Encodes with the platform default charset, while getString decodes as UTF-8.
        byte[] bytes = s.getBytes();
        ByteBuffer b = ByteBuffer.wrap(bytes);
        return b;
    }

    /**
     * 将byte数组转为string
     *
     * @param buffer buffer
     * @return string
     */
    public static String getString(ByteBuffer buffer) {
        String data = "";
        try {
            // Decoding a read-only view leaves the caller's buffer position unchanged. Malformed
            // input lands in the catch and the method returns "".
            Charset charset = Charset.forName("UTF-8");
            CharsetDecoder decoder = charset.newDecoder();
            CharBuffer charBuffer = decoder.decode(buffer.asReadOnlyBuffer());
            data = charBuffer.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }

    /**
     * 字符串转ASCII
     *
     * @param s s
     * @return ASCii
     */
    public static String getAscii(String s) {
        // Chars above 255 become "//u" plus four lowercase hex digits, so '中' (0x4E2D) gives
        // "//u4e2d". All other chars pass through unchanged.
        StringBuffer sb = new StringBuffer(1000);
        sb.setLength(0);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c > 255) {
                sb.append("//u");
                int j = (c >>> 8);
                String tmp = Integer.toHexString(j);
                if (tmp.length() == 1)
                    sb.append("0");
                sb.append(tmp);
                j = (c & 0xFF);
                tmp = Integer.toHexString(j);
                if (tmp.length() == 1)
                    sb.append("0");
                sb.append(tmp);
            } else {
                sb.append(c);
            }
        }
        return (new String(sb));
    }

    /**
     * Integer转化为byte[]
     *
     * @param value  需要转换的int
     * @param lenght 需要转换的长度
     * @return 转换后的byte
     */
    public static byte[] toByteArray(int value, int lenght) {
        // Little-endian, lowest byte first. At most 4 bytes are filled and any extra length stays
        // 0; for example, 0x1234 with length 3 gives {0x34, 0x12, 0x00}.
        byte[] bt = new byte[lenght];
        for (int i = 0; i < bt.length && i < 4; i++) {
            // 由低位到高位
            bt[i] = (byte) (value >> 8 * i & 0xff);
        }
        return bt;
    }

    /**
     * int转换成字节数组
     *
     * @param a a
     * @return byte [ ]
     */
    public static byte[] intToByte(int a) {
        // Same byte order as toByteArray with length 4. For the top byte, the cast drops the sign
        // bits brought in by >>, so the byte is still correct.
        return new byte[]{
                (byte) ((a) & 0xFF),
                (byte) ((a & 0xFF00) >> 8),
                (byte) ((a & 0xFF0000) >> 16),
                (byte) ((a & 0xFF000000) >> 24)
        };
    }

    /**
     * getHexString: 得到HEX字符串 <br/>
     *
     * @param num num
     * @return HEX字符串 string
     */
    public static String getHexString(int num) {
        // A negative number gives its two's-complement form, so -1 gives "FFFFFFFF".
        String str = Integer.toHexString(num).toUpperCase();
        return str;
    }

    /**
     * getHexInt: 得到HEX字符串的int值 <br/>
     *
     * @param num num
     * @return HEX字符串的int值 hex int
     */
    public static int getHexInt(String num) {
        // Any input that is not all hex digits gives 0. Hex values above 7FFFFFFF, such as
        // "FFFFFFFF", give their two's-complement int, so "FFFFFFFF" gives -1.
        int x;
        if (isStr16Ok(num)) {
            x = (int) Long.parseLong(num, 16);
        } else {
            x = 0;
        }
        return x;
    }

    /**
     * 16进制字符串转2进制字符串
     *
     * @param hex hex
     * @return hex 2 binary string
     */
    public static String getHex2binaryString(String hex) {
        // Each hex digit becomes four bits, so "A5" gives "10100101". Null or odd-length input
        // gives null, and a bad digit leaves whatever was built before it.
        String bString = null;
        //判断是否可以被2整除
        if (hex != null && (hex.length()) % 2 == 0) {
            try {
                bString = "";
                for (int i = 0; i < hex.length(); i++) {
                    String tmp = "0000" + Integer.toBinaryString(Integer.parseInt(
                            hex.substring(i, i + 1), 16));

                    bString += tmp.substring(tmp.length() - 4);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return bString;
    }

    /**
     * getMB: 返回两位数余量的M字符串. <br/>
     *
     * @param l l
     * @return mb mb
     */
    public static String getMB(long l) {
        DecimalFormat df = new DecimalFormat();
        String style = "0.00";// 定义要显示的数字的格式
        df.applyPattern(style);// 将格式应用于格式化器
        // Converts bytes to mebibytes, so 1572864 gives "1.50".
        double doubleResultMb = l / 1024d / 1024;// 返回M的字符串
        // 因为格式化会自动多加一个逗号
        return df.format(doubleResultMb).replaceAll(",", ".");

    }

    /**
     * getTwoBit: 小于两位的前面补0字符串.
     *
     * @param i i
     * @return the two bit
     */
    public static String getTwoBit(String i) {
        String str = i;
        // Pads by one zero at most: "" gives "0" and "7" gives "07", while longer strings are
        // unchanged.
        if (i.length() < 2) {
            str = "0" + i;
        }
        return str;
    }

    /**
     * getTwoBit: 小于两位的前面补0字符串.
     *
     * @param i i
     * @return the two bit
     */
    public static String getTwoBit(int i) {
        String str = String.valueOf(i);
        return getTwoBit(str);
    }

    /**
     * getMB: 返回两位数余量的M字符串. <br/>
     *
     * @param i i
     * @return mb mb
     */
    public static String getMB(int i) {
        // Pads to at least two digits: 5 gives "05" and 123 stays "123".
        DecimalFormat df = new DecimalFormat();
        String style = "00";// 定义要显示的数字的格式
        df.applyPattern(style);// 将格式应用于格式化器
        return df.format(i).replaceAll(",", ".");

    }

    /**
     * getThreeStr: 小于三位的前面补0字符串.
     *
     * @param i i
     * @return the three str
     */
    public static String getThreeStr(String i) {
        String str = i;
        // For example, "7" becomes "007".
        while (str.length() < 3) {
            str = "0" + str;
        }
        return str;
    }

    /**
     * 得到字符串的字节数
     *
     * @param sequence sequence
     * @return bit length
     */
    public static int getBitLength(String sequence) {
        // Counts chars above 0x7F as 2 and others as 1. A char outside the BMP is two surrogate
        // chars, so it counts as 4.
        if (sequence == null || "".equals(sequence)) {
            return 0;
        }
        char[] chars = sequence.toCharArray();
        int bitLength = 0;
        for (char c : chars) {
            if (c > 0x7F) {
                bitLength += 2;
            } else {
                bitLength++;
            }
        }
        return bitLength;
    }

    /**
     * 保留一位小数点，四舍五入
     *
     * @param dec dec
     * @return the one dec
     */
    public static String getOneDec(float dec) {
        String str;
        try {
            // Rounds by formatting then parsing back, so 3.14159 gives "3.1".
            str = String.valueOf(getOneRounding(dec));
        } catch (NumberFormatException e) {
            str = String.valueOf(dec);
            L.e("getOneDec:" + "格式转换错误");
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 保留一位小数点，四舍五入
     *
     * @param dec dec
     * @return the one dec
     */
    public static String getOneDec(String dec) {
        String str;
        try {
            str = String.valueOf(getOneRounding(Float.valueOf(dec)));
        } catch (NumberFormatException e) {
            str = String.valueOf(dec);
            L.e("getOneDec:" + "格式转换错误");
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 保留两位小数点，四舍五入
     *
     * @param dec dec
     * @return the two dec
     */
    public static String getTwoDec(float dec) {
        String str;
        try {
            float f = getTwoRounding(dec);
            // Locale.US keeps "." as the decimal point. The pattern always shows two decimals, so
            // 1.5 gives "1.50".
            DecimalFormat df = new DecimalFormat("#######0.00", DecimalFormatSymbols.getInstance(Locale.US));
            str = df.format(f);
        } catch (NumberFormatException e) {
            str = String.valueOf(dec);
            L.e("getTwoDec:" + "格式转换错误");
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Get int rounding int.
     *
     * @param dec dec
     * @return the int rounding
     */
    public static int getIntRounding(double dec) {
        return (int) Math.round(dec);
    }

    /**
     * 保留两位小数点，四舍五入
     *
     * @param dec dec
     * @return the two rounding
     */
    public static float getTwoRounding(float dec) {
        // Locale.ENGLISH keeps "." as the decimal point so Float.valueOf can parse the string
        // back; for example, 3.14159 gives 3.14.
        return Float
                .valueOf(String.format(Locale.ENGLISH, "%.2f", dec));

    }

    /**
     * 保留一位小数点，四舍五入
     *
     * @param dec dec
     * @return the one rounding
     */
    public static float getOneRounding(float dec) {
        return Float
                .valueOf(String.format(Locale.ENGLISH, "%.1f", dec));

    }

    /**
     * 判断字符串是否16进制
     *
     * @param str str
     * @return str 16ok string
     */
    public static boolean isStr16Ok(String str) {
        // Needs at least one hex digit, so an empty string gives false.
        Pattern pattern = Pattern.compile("^[A-Fa-f0-9]+$");
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
