package app.util;

// Another spelling of codec.StringDecoder (not a decoder): app.util.StringDecoder.getInstance() is codec.StringDecoder.getInstance().
public class StringDecoder extends codec.StringDecoder {
}
