package info.garnolio.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import info.garnolio.model.MatchesSammariesResponse;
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

public class GetExplanationsAsyncTaskLoader extends AsyncTaskLoader<List<MatchesSammariesResponse>>
        implements Util.ReadObjectsFromFileThenDoAction, Util.SaveObjectsFromFileThenDoAction {

    /**
     * The constant FILE_NAME.
     * which data name and file name when we want to deal with caching.
     */
    private static final String FILE_NAME = "GetExplanationsAsyncTaskLoader";

    /**
     * Match summary Data.
     */
    private List<MatchesSammariesResponse> mData;

    /**
     * API Service.
     */
    private ApiInterface apiService;

    /**
     * Request subscription.
     */
    private Subscription subscription;

    /**
     * Downloaded file.
     */
    private File downloadedFile = new File(getContext().getFilesDir(), FILE_NAME);


    /**
     * Instantiates a new Get explanations async task loader.
     *
     * @param context the context
     */
    public GetExplanationsAsyncTaskLoader(Context context) {
        super(context);
        apiService = ApiClient.getClient().create(ApiInterface.class);
    }


    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }

        new Util.ReadObjectsFromFile<List<MatchesSammariesResponse>>
                (GetExplanationsAsyncTaskLoader.this, downloadedFile).execute();
    }

    /**
     * Load in background list.
     *
     * @return the list
     */
    @Override
    public List<MatchesSammariesResponse> loadInBackground() {
        subscription = apiService.getExplanationsData("Bearer " + (new LivePlusPrefStore(getContext())).getPreferenceValue(Constants.TOKEN), "application/json")
                .subscribe(new Subscriber<MatchesSammariesResponse>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(MatchesSammariesResponse body) {
                        mData = new ArrayList<>();
                        mData.add(body);
                        deleteFileContent(downloadedFile);
                        new Util.saveObjectsInsideFile<MatchesSammariesResponse>(GetExplanationsAsyncTaskLoader.this, downloadedFile).execute(mData);
                    }
                });
        return mData;
    }


    @Override
    public void deliverResult(List<MatchesSammariesResponse> data) {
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
        try {
            PrintWriter writer = new PrintWriter(downloadFile);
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
        mData = (List<MatchesSammariesResponse>) data;
        if (mData != null) {
            deliverResult(mData);
        }

        forceLoad();
    }

    public void doSomeActions() {

    }
}
