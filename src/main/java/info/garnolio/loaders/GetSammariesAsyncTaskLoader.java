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

public class GetSammariesAsyncTaskLoader extends AsyncTaskLoader<List<MatchesSammariesResponse>> implements Util.ReadObjectsFromFileThenDoAction,
        Util.SaveObjectsFromFileThenDoAction {
    private static final String FILE_NAME = "GetSammariesAsyncTaskLoader";
    private File downloadedFile;
    private List<MatchesSammariesResponse> mData;
    private Subscription subscription;
    private ApiInterface apiService;

    public GetSammariesAsyncTaskLoader(Context context) {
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
        new Util.ReadObjectsFromFile<List<MatchesSammariesResponse>>(this, downloadedFile).execute();
    }

    @Override
    public List<MatchesSammariesResponse> loadInBackground() {
        subscription = apiService.getSammariesData("Bearer " + new LivePlusPrefStore(getContext()).getPreferenceValue(Constants.TOKEN), "application/json")
                .subscribe(new Subscriber<MatchesSammariesResponse>() {
                    @Override
                    public void onNext(MatchesSammariesResponse matchesResponse) {
                        // add data to list
                        mData = new ArrayList<>();
                        mData.add(matchesResponse);
                        deleteFileContent(downloadedFile);
                        new Util.saveObjectsInsideFile<MatchesSammariesResponse>(GetSammariesAsyncTaskLoader.this, downloadedFile).execute(mData);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.getToken(getContext());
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
    public void deliverResult(List<MatchesSammariesResponse> data) {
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
        mData = (List<MatchesSammariesResponse>) data;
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
