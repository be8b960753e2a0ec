/*
 * Static factories that wrap a Source in a buffered reader and a Sink in a buffered writer, plus
 * one that creates a default Sink.
 */
package unnamed;

public abstract class Adapters
{


    public static final ByteReader wrapSource(Source source)
    {
        return new BufferedInputSource(source);
    }

    public static final ByteWriter wrapTarget(Sink sink)
    {
        return new BufferedOutputSink(sink);
    }



    public static Sink createDefault(){
        return new DefaultSink();

    }
}
