/*
 * Wraps a slice of a caller-supplied byte array as CBOR input and hands that slice to a new
 * CborParser. The shown constructor sets no input stream, so loadMore returns false at once and
 * the parser gets exactly the bounds given. createParser first derives a child symbol
 * canonicalizer from the factory features and then builds the parser over the same buffer, start
 * and end.
 */
package app.cbor;

import core.ObjectCodec;

import tracking.IOContext;

import java.io.IOException;
import java.io.InputStream;

import sym.ByteQuadsCanonicalizer;

public class ByteArrayReader
{
    protected final IOContext _context;

    protected final InputStream _in;

    protected final byte[] _buffer;

    protected int _start;

    protected int _end;

    protected final boolean _bufferRecyclable;

    protected int _inputProcessed;

    public ByteArrayReader(IOContext ctxt, byte[] inputBuffer, int start, int len)
    {
        _context = ctxt;
        _in = null;
        _buffer = inputBuffer;
        _start = start;
        // _end is exclusive: start 4 and len 10 cover bytes 4 through 13 and give _end 14.
        _end = start + len;
        // bytes before the start offset count as already processed
        _inputProcessed = -start;
        _bufferRecyclable = false;
    }

    public CborParser createParser(int factoryFeatures, int parserFeatures, int formatFeatures, ObjectCodec codec, ByteQuadsCanonicalizer sym)
            throws IOException
    {
        // A child canonicalizer is used here, so the symbol table passed in is not handed to the
        // parser itself.
        sym = sym.makeChild(factoryFeatures);
        loadMore(1);
        return new CborParser(_context, parserFeatures, formatFeatures, codec,
                sym, _in, _buffer, _start, _end, _bufferRecyclable);
    }

    protected boolean loadMore(int minimum)
            throws IOException
    {
        if (_in == null) return false;
        int amount = _end - _start;
        // The loop reads into the free tail after _end until at least minimum bytes lie between
        // _start and _end; a read of 0 or -1 ends it with false.
        while (amount < minimum) {
            int count = _in.read(_buffer, _end, _buffer.length - _end);
            if (count < 1) {
                return false;
            }
            _end += count;
            amount += count;
        }
        return true;
    }
}
