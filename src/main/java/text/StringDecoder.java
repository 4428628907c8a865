package text;

// Another spelling of codec.StringDecoder (not a decoder): text.StringDecoder.getInstance() is codec.StringDecoder.getInstance().
public class StringDecoder extends codec.StringDecoder {
}
