package info.garnolio.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import info.garnolio.model.ChannelsResponse;
import info.garnolio.rest.ApiClient;
import info.garnolio.rest.ApiInterface;
import info.garnolio.store.LivePlusPrefStore;
import info.garnolio.utility.Constants;
import info.garnolio.utility.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * The type Get channels data async task loader.
 */
public class GetChannelsDataAsyncTaskLoader extends AsyncTaskLoader<List<ChannelsResponse>>
        implements Util.ReadObjectsFromFileThenDoAction, Util.SaveObjectsFromFileThenDoAction {

    /**
     * The constant FILE_NAME.
     * which data name and file name when we want to deal with caching.
     */
    private static final String FILE_NAME = "GetChannelsDataAsyncTaskLoader";

    /**
     * Channels Data.
     */
    private List<ChannelsResponse> mData;

    /**
     * API Service.
     */
    private ApiInterface apiService;

    /**
     * Downloaded file.
     */
    private File downloadedFile = new File(getContext().getFilesDir(), FILE_NAME);

    /**
     * Request subscription.
     */
    private Subscription subscription;

    /**
     * The Limit.
     */
    private String limit;

    /**
     * The Page.
     */
    private String page;

    /**
     * Instantiates a new Get channels data async task loader.
     *
     * @param context the context
     * @param limit   the limit
     * @param page    the page
     */
    public GetChannelsDataAsyncTaskLoader(Context context, String limit, String page) {
        super(context);
        this.limit = limit;
        this.page = page;
        apiService = ApiClient.getClient().create(ApiInterface.class);
    }


    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }

        new Util.ReadObjectsFromFile<List<ChannelsResponse>>
                (GetChannelsDataAsyncTaskLoader.this, downloadedFile).execute();
    }

    /**
     * Load in background list.
     *
     * @return the list
     */
    @Override
    public List<ChannelsResponse> loadInBackground() {
        subscription = apiService.getChannelsData("Bearer " + (new LivePlusPrefStore(getContext())).getPreferenceValue(Constants.TOKEN), "application/json", limit, page)
                .subscribe(new Subscriber<ChannelsResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.getToken(getContext());
                    }

                    @Override
                    public void onNext(ChannelsResponse channels) {
                        mData = new ArrayList<>();
                        mData.add(channels);
                        deleteFileContent(downloadedFile);
                        new Util.saveObjectsInsideFile<ChannelsResponse>(GetChannelsDataAsyncTaskLoader.this, downloadedFile).execute(mData);
                    }
                });
        return mData;
    }


    @Override
    public void deliverResult(List<ChannelsResponse> data) {
        mData = data;
        super.deliverResult(data);
    }

    @Override
    protected void onReset() {
    }


    /**
     * this method is use for if we want to save new data and there is old data saved.
     * so this method is delete the old data.
     *
     * @param downloadFile the download file
     */
    private static void deleteFileContent(File downloadFile) {
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(downloadFile);
            writer.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets cached data from asyncTask class.
     *
     * @param data the data "received data "
     */
    @Override
    public <T> void doSomeActions(List<T> data) {
        this.mData = (List<ChannelsResponse>) data;
        if (this.mData != null) {
            deliverResult(this.mData);
        }

        forceLoad();
    }

    public void doSomeActions() {

    }

}
