package ru.melberen.androidapp.Network

import ru.melberen.androidapp.Models.JsAlbum
import ru.melberen.androidapp.Models.JsBodyBlock
import ru.melberen.androidapp.Models.JsPost
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit requires the base URL to end with "/", since the relative endpoint paths below are
 * resolved against it. The system property newsApi.baseUrl points the app at another server.
 */
val BASE_URL: String = System.getProperty("newsApi.baseUrl", "https://news-portal.example/app/")

/**
 * The suspend endpoints throw on a non-2xx response, while the Call endpoints leave running the
 * request and handling errors to the caller.
 */
interface PostApi {

    // Получить список материалов
    @GET("get_materials")
    suspend fun getMaterials(
        @Query("lastID") lastId: Int,
        @Query("type") type: Int
    ): List<JsPost>

    // Обновиться до последненго материала
    @GET("update_materials")
    suspend fun updateMaterials(
        @Query("firstId") firstId: Int,
        @Query("type") type: Int
    ): List<JsPost>

    @GET("get_push")
    suspend fun getPush(
        @Query("postId") postId: Int
    ): List<JsPost>

    // Получить список альбомов
    @GET("get_albums")
    suspend fun getAlbums(
        @Query("lastid") lastid: Int
    ): List<JsAlbum>

    // Получить альбом по его id
    @GET("get_single_album")
    fun getSingleAlbum(
        @Query("albumId") albumId: Int
    ): Call<List<JsAlbum>>

    // Получить тело статьи
    @GET("get_material_body")
    fun getBodyBlocks(
        @Query("postID") postID: Int
    ): Call<List<JsBodyBlock>>

    companion object{

        // Each call builds a new Retrofit instance, so keep the returned PostApi instead of
        // calling PostApi() per request.
        operator fun invoke(): PostApi {

            val retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            return retrofit.create(PostApi::class.java)

        }
    }
}
