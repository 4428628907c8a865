package app.text;

// Another spelling of codec.StringDecoder (not a decoder): app.text.StringDecoder.getInstance() is codec.StringDecoder.getInstance().
public class StringDecoder extends codec.StringDecoder {
}
