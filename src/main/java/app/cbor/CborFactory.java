/*
 * Builds CBOR parsers over byte ranges and CBOR generators over byte output streams. Any
 * character-based target throws UnsupportedOperationException through _unsupported. Parsing goes
 * through ByteArrayReader, which derives a child symbol canonicalizer before creating the parser.
 * Generator creation goes through _buildGenerator, which can write the self-describe tag before
 * anything else.
 */
package app.cbor;

import core.JsonEncoding;
import core.JsonFactory;
import core.ObjectCodec;

import tracking.IOContext;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public class CborFactory extends JsonFactory
{
    /**
     * Default feature masks are collected once per class and copied into each factory's own mask
     * fields.
     */
    final static int defaultParserFeatures = CborParser.Feature.collectDefaults();
    final static int defaultGeneratorFeatures = CborGenerator.Feature.collectDefaults();

    protected int parserFeatures = defaultParserFeatures;

    protected int generatorFeatures = defaultGeneratorFeatures;

    public CborFactory() { this(null); }

    public CborFactory(ObjectCodec oc)
    {
        super(oc);
    }

    @Override
    protected IOContext _createContext(Object rawContent, boolean resourceManaged)
    {
        return super._createContext(rawContent, resourceManaged);
    }

    @Override
    protected Writer _createWriter(OutputStream out, JsonEncoding enc, IOContext ctxt)
    {
        return _unsupported();
    }

    @Override
    protected CborGenerator _createGenerator(Writer out, IOContext ctxt)
    {
        return _unsupported();
    }

    @Override
    protected CborParser _createParser(byte[] data, int offset, int len, IOContext ctxt)
            throws IOException
    {
        // Factory, parser and format feature masks are passed together with the shared byte
        // canonicalizer, which the reader turns into a child.
        return new ByteArrayReader(ctxt, data, offset, len)
                .createParser(_factoryFeatures, _parserFeatures, parserFeatures, _objectCodec, _byteSymbolCanonicalizer);
    }

    @Override
    protected CborGenerator _createUTF8Generator(OutputStream out, IOContext ctxt)
    {
        return _buildGenerator(ctxt, _generatorFeatures, generatorFeatures, _objectCodec, out);
    }

    private final CborGenerator _buildGenerator(IOContext ctxt,
                                                int cgFeatures, int stdFeatures, ObjectCodec codec, OutputStream out)
    {
        CborGenerator gen = new CborGenerator(ctxt, cgFeatures, stdFeatures, _objectCodec, out);
        // The header check reads stdFeatures, which both callers fill from this factory's
        // generatorFeatures.
        if (CborGenerator.Feature.WRITE_TYPE_HEADER.enabledIn(stdFeatures)) {
            // self-describe CBOR tag
            gen.writeTag(55799);
        }

        return gen;
    }

    @Override
    public CborParser createParser(byte[] data) throws IOException {
        // The whole array is parsed, so data must be non-null because its length is read here.
        return createParserFromRange(data, 0, data.length);
    }

    public CborParser createParserFromRange(byte[] data, int offset, int len) throws IOException {
        return _createParser(data, offset, len, _createContext(data, true));
    }

    protected <T> T _unsupported() {
        // The generic return type lets this be returned from methods of any return type; it never
        // returns normally.
        throw new UnsupportedOperationException("Can not create generator for non-byte-based target");
    }

    @Override
    public CborGenerator createGenerator(OutputStream out, JsonEncoding enc)
    {
        // The context marks the output stream as not resource-managed, and the stream passes
        // through _decorate before the generator wraps it.
        IOContext ctxt = _createContext(out, false);
        return _buildGenerator(ctxt, _generatorFeatures, generatorFeatures, _objectCodec, _decorate(out, ctxt));
    }
}
