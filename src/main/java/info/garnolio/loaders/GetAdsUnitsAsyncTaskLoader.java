package info.garnolio.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import info.garnolio.model.AdsUnitsResponse;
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
 * The type Get ads units async task loader.
 */
public class GetAdsUnitsAsyncTaskLoader extends AsyncTaskLoader<List<AdsUnitsResponse>>
        implements Util.ReadObjectsFromFileThenDoAction, Util.SaveObjectsFromFileThenDoAction {

    /**
     * The constant FILE_NAME.
     * which data name and file name when we want to deal with caching.
     */
    private static final String FILE_NAME = "GetAdsUnitsAsyncTaskLoader";

    /**
     * Ads units Data.
     */
    private List<AdsUnitsResponse> mData;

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
     * Instantiates a new Get ads units async task loader.
     *
     * @param context the context
     */
    public GetAdsUnitsAsyncTaskLoader(Context context) {
        super(context);
        apiService = ApiClient.getClient().create(ApiInterface.class);
    }


    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        new Util.ReadObjectsFromFile<List<AdsUnitsResponse>>
                (GetAdsUnitsAsyncTaskLoader.this, downloadedFile).execute();
    }

    /**
     * Load in background list.
     *
     * @return the list
     */
    @Override
    public List<AdsUnitsResponse> loadInBackground() {
        subscription = apiService.getAdsUnitIds
                ("YOUR_ADS_API_KEY", "Bearer " + (new LivePlusPrefStore(getContext())).getPreferenceValue(Constants.TOKEN),
                        "application/json")
                .subscribe(new Subscriber<AdsUnitsResponse>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(AdsUnitsResponse body) {
                        mData = new ArrayList<>();
                        mData.add(body);
                        deleteFileContent(downloadedFile);
                        new Util.saveObjectsInsideFile<AdsUnitsResponse>(GetAdsUnitsAsyncTaskLoader.this, downloadedFile).execute(mData);
                    }
                });
        return mData;
    }


    @Override
    public void deliverResult(List<AdsUnitsResponse> data) {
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
        mData = (List<AdsUnitsResponse>) data;
        if (mData != null) {
            deliverResult(mData);
        }
        forceLoad();
    }

    public void doSomeActions() {

    }
}
