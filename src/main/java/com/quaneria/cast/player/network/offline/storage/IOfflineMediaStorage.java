package com.quaneria.cast.player.network.offline.storage;

import java.io.IOException;

import okhttp3.OkHttpClient;

/**
 * Contract for storing downloadable media on the device, keyed by the URL of its main file.
 */
public interface IOfflineMediaStorage {

    /**
     * Interfaz para recibir actualizaciones durante la descarga del media
     */
    public interface IMediaDownloadListener {
        /**
         * Asked before each file; returning false stops the download.
         */
        boolean continueDownload();
        /**
         * percent ranges 0 to 100; downloadedSize is the running byte total.
         */
        void onProgessDownload(int percent, long downloadedSize);
        void onDownloadComplete(long downloadedSize);
    }

    boolean isMediaSupported(String url);

    /**
     * Descarga y guarda los archivos necesarios para el media descargable en el dispositivo.
     * Todos los elementos descargados deben agregarse a la cache del client.
     * @param id url del elemento principal a descargar (desde el cual realizar el parsing de subarchivos)
     * @param listener opcional. recibe eventos
     * @return tamaño descargado
     */
    long downloadMedia(String id, OkHttpClient client, IMediaDownloadListener listener) throws IOException;

    /**
     * Stops the pending and running requests belonging to the given id.
     */
    void cancelDownload(String id, OkHttpClient client);

    /**
     * Elimina un elemento de los que se hayan guardado archivos.
     * En caso de no existir la url o ya hayan sido eliminados, no pasa nada.
     * @param id id del recurso a liberar el espacio.
     */
    void removeMedia(String id);

    long getAvailableStorage();

}
