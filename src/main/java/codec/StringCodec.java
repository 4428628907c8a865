package codec;

// Another spelling of codec.StringDecoder (not a decoder): codec.StringCodec.getInstance() is codec.StringDecoder.getInstance().
public class StringCodec extends codec.StringDecoder {
}
