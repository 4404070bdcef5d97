package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import apkmanager.stringen.v1.Hc6046e76;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.Checks;
import unnamed.ModuleRegistry;

public final class a
{
  public final int j;
  @Deprecated public final long f;
  public final long h;
  public final long b;
  public final String i;
  public final Map<String, String> e;
  public final int c;
  public final byte[] d;
  public final Uri a;
  public final Object k;
  public final long g;
  
  static
  {
    ModuleRegistry.register(Hc6046e76._se_v1("").intern());
  }
  
  public a(Uri uri)
  {
    this(uri, 0L, -1L);
  }
  
  public a(Uri uri, long offset, long length)
  {
    this(uri, 0L, 1, null, Collections.emptyMap(), offset, length, null, 0, null);
  }
  
  public a(Uri uri, long baseOffset, int method, byte[] body, Map<String, String> headers, long offset, long length, String key, int flags, Object customData)
  {
    long l = baseOffset + offset;
    Checks.checkArgument(l >= 0L);
    Checks.checkArgument(offset >= 0L);
    boolean bool = (length > 0L) || (length == -1L);
    Checks.checkArgument(bool);
    this.a = uri;
    this.b = baseOffset;
    this.c = method;
    // An empty body is stored as no body
    if ((body == null) || (body.length == 0)) {
      body = null;
    }
    this.d = body;
    this.e = Collections.unmodifiableMap(new HashMap<>(headers));
    this.g = offset;
    this.f = l;
    this.h = length;
    this.i = key;
    this.j = flags;
    this.k = customData;
  }
  
  public static String c(int method)
  {
    if (method != 1)
    {
      if (method != 2)
      {
        if (method != 3) {
          throw new IllegalStateException();
        }
        return Hc6046e76._se_v1("").intern();
      }
      return Hc6046e76._se_v1("").intern();
    }
    return Hc6046e76._se_v1("").intern();
  }
  
  public b a()
  {
    return new b(this);
  }
  
  public final String b()
  {
    return c(this.c);
  }
  
  // True when every bit of the given mask is set in the flags
  public boolean d(int mask)
  {
    boolean bool;
    if ((this.j & mask) == mask) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }
  
  public a e(long offset)
  {
    long l = this.h;
    if (l != -1L) {
      l -= offset;
    } else {
      l = -1L;
    }
    return f(offset, l);
  }
  
  public a f(long offset, long length)
  {
    if ((offset == 0L) && (this.h == length)) {
      return this;
    }
    return new a(this.a, this.b, this.c, this.d, this.e, this.g + offset, length, this.i, this.j, this.k);
  }
  
  @Override
  public String toString()
  {
    return new StringBuilder(Hc6046e76._se_v1("").intern()).append(b()).append(Hc6046e76._se_v1("").intern()).append(this.a).append(Hc6046e76._se_v1("").intern()).append(this.g).append(Hc6046e76._se_v1("").intern()).append(this.h).append(Hc6046e76._se_v1("").intern()).append(this.i).append(Hc6046e76._se_v1("").intern()).append(this.j).append(Hc6046e76._se_v1("").intern()).toString();
  }
  
  public static final class b
  {
    public int i;
    public String h;
    public long g;
    public Map<String, String> e;
    public long b;
    public int c;
    public byte[] d;
    public Uri a;
    public Object j;
    public long f;
    
    public b()
    {
      this.c = 1;
      this.e = Collections.emptyMap();
      this.g = -1L;
    }
    
    public b(a dataSpec)
    {
      this.a = dataSpec.a;
      this.b = dataSpec.b;
      this.c = dataSpec.c;
      this.d = dataSpec.d;
      this.e = dataSpec.e;
      this.f = dataSpec.g;
      this.g = dataSpec.h;
      this.h = dataSpec.i;
      this.i = dataSpec.j;
      this.j = dataSpec.k;
    }
    
    public a a()
    {
      Checks.checkNotNull(this.a, Hc6046e76._se_v1("").intern());
      return new a(this.a, this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j);
    }
    
    @CanIgnoreReturnValue
    public b b(int flags)
    {
      this.i = flags;
      return this;
    }
    
    @CanIgnoreReturnValue
    public b c(byte[] httpBody)
    {
      this.d = httpBody;
      return this;
    }
    
    @CanIgnoreReturnValue
    public b d(int httpMethod)
    {
      this.c = httpMethod;
      return this;
    }
    
    @CanIgnoreReturnValue
    public b e(Map<String, String> httpRequestHeaders)
    {
      this.e = httpRequestHeaders;
      return this;
    }
    
    @CanIgnoreReturnValue
    public b f(String key)
    {
      this.h = key;
      return this;
    }
    
    @CanIgnoreReturnValue
    public b g(long length)
    {
      this.g = length;
      return this;
    }
    
    @CanIgnoreReturnValue
    public b h(long streamOffset)
    {
      this.f = streamOffset;
      return this;
    }
    
    @CanIgnoreReturnValue
    public b i(Uri uri)
    {
      this.a = uri;
      return this;
    }
    
    @CanIgnoreReturnValue
    public b j(String uri)
    {
      this.a = Uri.parse(uri);
      return this;
    }
  }
}
