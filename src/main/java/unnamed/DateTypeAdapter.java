/*
 * Converts dates to and from JSON strings for Gson. A nested factory object fixes the target Date
 * subtype and builds an adapter from either date/time style constants or a pattern string, then
 * registers that adapter for the type. Reading tries each stored format in order, then ISO 8601,
 * and passes the parsed Date through the factory's adapt hook. Writing always uses the first
 * format. The format list is shared mutable state, so all access is synchronized on it, because
 * DateFormat instances are not thread-safe.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.JavaVersion;
import com.google.gson.internal.PreJava9DateFormatProvider;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DateTypeAdapter<T extends Date> extends TypeAdapter<T> {
    public final DateAdapterFactory<T> factory;

    /**
     * Order matters: index 0 is the US-locale format used for writing and toString, and later
     * entries only widen what read accepts.
     */
    public final List<DateFormat> formats = new ArrayList<>();

    public DateTypeAdapter(DateAdapterFactory<T> factory, int dateStyle, int timeStyle) {
        this.factory = Checks.checkNotNull(factory);
        this.formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US));
        // The default-locale variant is skipped when it would duplicate the US one.
        if (!Locale.getDefault().equals(Locale.US))
            this.formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle));
        // On Java 9 or later, an extra US format from Gson's pre-Java-9 provider is also tried
        // when reading.
        if (JavaVersion.isJava9OrLater())
            this.formats.add(PreJava9DateFormatProvider.getUsDateTimeFormat(dateStyle, timeStyle));
    }

    public DateTypeAdapter(DateAdapterFactory<T> factory, String str) {
        this.factory = Checks.checkNotNull(factory);
        this.formats.add(new SimpleDateFormat(str, Locale.US));
        if (!Locale.getDefault().equals(Locale.US))
            this.formats.add(new SimpleDateFormat(str));
    }

    // Tries each configured format, then falls back to ISO parsing.
    public final Date parseDate(String str) {
        synchronized (this.formats) {
            for (DateFormat dateFormat : this.formats) {
                try {
                    // The first format that parses wins; a ParseException just moves on to the
                    // next format.
                    return dateFormat.parse(str);
                } catch (ParseException parseException) {}
            }
        }
        try {
            // ISO 8601 is tried only after every format has failed, and its failure becomes a
            // JsonSyntaxException carrying the input text.
            return ISO8601Utils.parse(str, new ParsePosition(0));
        } catch (ParseException parseException) {
            throw new JsonSyntaxException(str, parseException);
        }
    }

    @Override
    public T read(JsonReader in) throws IOException {
        // A JSON null is consumed and mapped to a null result without calling adapt.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        Date date = parseDate(in.nextString());
        return this.factory.adapt(date);
    }

    @Override
    public void write(JsonWriter out, Date date) throws IOException {
        if (date == null) {
            out.nullValue();
            return;
        }
        synchronized (this.formats) {
            // Both constructors put the US-locale format first, so output does not depend on the
            // device locale.
            String str = this.formats.get(0).format(date);
            out.value(str);
            return;
        }
    }

    @Override
    public String toString() {
        DateFormat dateFormat = this.formats.get(0);
        if (dateFormat instanceof SimpleDateFormat)
            return Hc6046e76._se_v1("").intern() + ((SimpleDateFormat)dateFormat).toPattern() + "";
        return Hc6046e76._se_v1("").intern() + dateFormat.getClass().getSimpleName() + "";
    }

    public static abstract class DateAdapterFactory<T extends Date> {
        /**
         * IDENTITY returns the parsed Date as-is, for plain Date fields.
         */
        public static final DateAdapterFactory<Date> IDENTITY = new DateAdapterFactory<Date>(Date.class) {
            @Override
            public Date adapt(Date date) {
                return date;
            }
        };

        public final Class<T> dateType;

        public DateAdapterFactory(Class<T> dateType) {
            this.dateType = dateType;
        }

        public abstract T adapt(Date date);

        public final TypeAdapterFactory createAdapter(DateTypeAdapter<T> adapter) {
            // The resulting factory matches only dateType exactly.
            return TypeAdapters.newFactory(this.dateType, adapter);
        }

        public final TypeAdapterFactory createDateTimeAdapter(int dateStyle, int timeStyle) {
            return createAdapter(new DateTypeAdapter<>(this, dateStyle, timeStyle));
        }

        public final TypeAdapterFactory createSimpleDateAdapter(String pattern) {
            return createAdapter(new DateTypeAdapter<>(this, pattern));
        }
    }
}
