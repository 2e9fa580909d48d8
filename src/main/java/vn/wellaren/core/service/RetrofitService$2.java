/*
 * A no-argument function object that, when invoked, switches the owning RetrofitService's shared
 * OkHttp builder to a TLS 1.2 socket factory and a new list of connection specs, then returns
 * Unit. It only changes the builder, so only clients built afterwards pick up the change. Any
 * checked exception from the TLS setup passes through rethrow unwrapped.
 */
package vn.wellaren.core.service;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.ConnectionSpec;
import okhttp3.TlsVersion;

public final class RetrofitService$2 extends Lambda implements Function0 {
  public final RetrofitService service;

  public RetrofitService$2(RetrofitService service) {
    super(0);
    this.service = service;
  }

  @Override
  public Object invoke() {
    this.configureTls();
    return Unit.INSTANCE;
  }

  public final void configureTls() {
    try {
      SSLContext sc = SSLContext.getInstance("TLSv1.2");
      // Null key managers, trust managers and random source make the context fall back to the
      // platform defaults.
      sc.init(null, null, null);
      this.service.wellarenOkHttpClientBuilder.sslSocketFactory((SSLSocketFactory)(new Tls12SocketFactory(sc.getSocketFactory())), TrustManager.INSTANCE.getInstance());
      // The list replaces the builder's specs: first the modern TLS spec narrowed to TLS 1.2 only,
      // then the compatible TLS spec, then the cleartext spec.
      List specs = CollectionsKt.listOf(new ConnectionSpec[]{(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)).tlsVersions(new TlsVersion[]{TlsVersion.TLS_1_2}).build(), ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT});
      this.service.wellarenOkHttpClientBuilder.connectionSpecs(specs);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any exception unchanged without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
