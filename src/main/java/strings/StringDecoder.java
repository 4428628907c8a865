package strings;

// Another spelling of codec.StringDecoder (not a decoder): strings.StringDecoder.getInstance() is codec.StringDecoder.getInstance().
public class StringDecoder extends codec.StringDecoder {
}
