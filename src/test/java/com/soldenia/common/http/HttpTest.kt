/*
 * Exercises OkHttpHelper and two Retrofit service interfaces against a local MockWebServer. For
 * OkHttpHelper it checks how logging depends on the debuggable flag, how extra interceptors are
 * ordered by level, and that cookies are stored and sent back. For DownloadService and JsonService
 * it checks that calls, in both blocking and RxJava 2 form, send the expected method, path, body
 * and content type. Responses are queued on the server in the same order as the calls that consume
 * them, and requests are read back in arrival order.
 */
package com.soldenia.common.http

import android.content.pm.ApplicationInfo
import com.blankj.utilcode.util.Utils
import com.soldenia.common.http.api.DownloadService
import com.soldenia.common.http.api.JsonService
import com.soldenia.common.http.helper.OkHttpHelper
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@RunWith(RobolectricTestRunner::class)
class HttpTest {
    /**
     * JUnit creates a new instance for every test method, so each test gets its own started
     * server, and tearDown shuts it down afterwards.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun okHttpHelperLogsBodiesAndSortsInterceptorsByLevel() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // Before the debuggable flag is set, the client's only interceptor is an
        // HttpLoggingInterceptor at level NONE.
        val quiet = OkHttpHelper().getOkHttpClient().interceptors.single() as HttpLoggingInterceptor
        assertEquals(HttpLoggingInterceptor.Level.NONE, quiet.level) // only a debuggable app logs
        // FLAG_DEBUGGABLE is set in the shadow package info, and the helper built on the next line
        // therefore produces a client that logs full bodies.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.flags +=
            ApplicationInfo.FLAG_DEBUGGABLE
        val helper = OkHttpHelper()
        val logging = helper.getOkHttpClient().interceptors.single() as HttpLoggingInterceptor
        assertEquals(HttpLoggingInterceptor.Level.BODY, logging.level)
        val late = Interceptor { it.proceed(it.request()) }
        val early = Interceptor { it.proceed(it.request()) }
        // An interceptor registered at level LAST_LEVEL + 1 sorts after the logging interceptor.
        // One added without a level sorts before it, which gives the order early, logging, late in
        // the next assertion.
        helper.addInterceptor(late, OkHttpHelper.LAST_LEVEL + 1)
        assertEquals(listOf(early, logging, late), helper.addInterceptor(early).interceptors)
    }

    @Test
    fun okHttpHelperCookieSupportSendsSavedCookiesBack() {
        val helper = OkHttpHelper()
        // cookieSupport needs a Context before the client is built.
        helper.cookieSupport(RuntimeEnvironment.getApplication())
        val client = helper.getOkHttpClient()
        server.enqueue(MockResponse().addHeader("Set-Cookie", "sid=1; Path=/"))
        server.enqueue(MockResponse())
        // The first response sets sid=1, so the first request carries no Cookie header and the
        // second sends the saved cookie back.
        repeat(2) { client.newCall(Request.Builder().url(server.url("/")).build()).execute().close() }
        assertNull(server.takeRequest().getHeader("Cookie"))
        assertEquals("sid=1", server.takeRequest().getHeader("Cookie"))
    }

    @Test
    fun servicesStreamDownloadsAndPostJson() {
        // The scalars converter turns plain-text bodies into String, and the RxJava 2 adapter lets
        // service methods return Observable.
        val retrofit = Retrofit.Builder().baseUrl(server.url("/"))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
        val download = retrofit.create(DownloadService::class.java)
        server.enqueue(MockResponse().setBody("file-1"))
        server.enqueue(MockResponse().setBody("file-2"))
        server.enqueue(MockResponse().setBody("ok"))
        server.enqueue(MockResponse().setBody("rx-ok"))
        assertEquals("file-1", download.downloadFile("f/1").execute().body()!!.string())
        // downloadFile_ is the Observable form of the same download; blockingFirst waits for its
        // single emission.
        assertEquals("file-2", download.downloadFile_("f/2").map { it.string() }.blockingFirst())
        val body = """{"a":1}""".toRequestBody("application/json".toMediaType())
        val json = retrofit.create(JsonService::class.java)
        assertEquals("ok", json.sendJson("json", body).execute().body())
        assertEquals("rx-ok", json.sendJsonRx("json/rx", body).blockingFirst())
        assertEquals(listOf("GET /f/1", "GET /f/2"), List(2) { server.takeRequest().let { "${it.method} ${it.path}" } })
        val post = server.takeRequest()
        // OkHttp's String.toRequestBody appends "; charset=utf-8" when the media type has no
        // charset, which is why the header differs from the type passed in.
        assertEquals(listOf("POST", "/json", """{"a":1}""", "application/json; charset=utf-8"),
            listOf(post.method, post.path, post.body.readUtf8(), post.getHeader("Content-Type")))
        assertEquals("POST /json/rx {\"a\":1}", server.takeRequest().let { "${it.method} ${it.path} ${it.body.readUtf8()}" })
    }
}
