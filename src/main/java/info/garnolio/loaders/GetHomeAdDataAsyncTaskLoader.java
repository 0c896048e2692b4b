package info.garnolio.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import info.garnolio.model.HomeAdResponse;
import info.garnolio.rest.ApiClient;
import info.garnolio.rest.ApiInterface;
import info.garnolio.utility.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class GetHomeAdDataAsyncTaskLoader extends AsyncTaskLoader<List<HomeAdResponse>> implements Util.ReadObjectsFromFileThenDoAction,
        Util.SaveObjectsFromFileThenDoAction {
    private static final String FILE_NAME = "GetHomeAdDataAsyncTaskLoader";
    private File downloadedFile;
    private List<HomeAdResponse> mData;
    private Subscription subscription;
    private ApiInterface apiService;

    public GetHomeAdDataAsyncTaskLoader(Context context) {
        super(context);
        downloadedFile = new File(getContext().getFilesDir(), FILE_NAME);
        apiService = ApiClient.getClient().create(ApiInterface.class);
    }

    @Override
    protected void onStartLoading() {
        // If data has already been loaded previously, we can just deliver it again.
        if (mData != null) {
            deliverResult(mData);
        }
        // Read the cached data from the file; the load is forced once it is read.
        new Util.ReadObjectsFromFile<List<HomeAdResponse>>(this, downloadedFile).execute();
    }

    @Override
    public List<HomeAdResponse> loadInBackground() {
        subscription = apiService.getHomeTopAd()
                .subscribe(new Subscriber<HomeAdResponse>() {
                    @Override
                    public void onNext(HomeAdResponse matchesResponse) {
                        // update data
                        //add data to list
                        mData = new ArrayList<>();
                        mData.add(matchesResponse);
                        deleteFileContent(downloadedFile);
                        new Util.saveObjectsInsideFile<HomeAdResponse>(GetHomeAdDataAsyncTaskLoader.this, downloadedFile).execute(mData);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                })
                ;
        return mData;
    }

    /**
     * Called when there is new data to deliver to the client.  The super class will take care of
     * delivering it; the implementation here just adds a little more logic.
     */
    @Override
    public void deliverResult(List<HomeAdResponse> data) {
        // We'll save the data for later retrieval
        mData = data;
        super.deliverResult(data);
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected void onReset() {
    }

    private static void deleteFileContent(File file) {
        try {
            new PrintWriter(file).close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void doSomeActions(List<T> data) {
        mData = (List<HomeAdResponse>) data;
        // Deliver any previously loaded data immediately if available
        if (mData != null) {
            deliverResult(mData);
        }
        forceLoad();
    }


    @Override
    public void doSomeActions() {
        // empty
    }
}
