package StringCodec;

// Another spelling of codec.StringDecoder (not a decoder): StringCodec.StringDecoder.getInstance() is codec.StringDecoder.getInstance().
public class StringDecoder extends codec.StringDecoder {
}
