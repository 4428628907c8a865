package util;

// Another spelling of codec.StringDecoder (not a decoder): util.StringDecoder.getInstance() is codec.StringDecoder.getInstance().
public class StringDecoder extends codec.StringDecoder {
}
