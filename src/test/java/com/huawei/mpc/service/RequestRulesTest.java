/*
 * Checks the rules the client applies to requests: the query strings it builds, and the arguments
 * it refuses before sending. Each query check queues a reply, makes one call and then expects a
 * request line, so the reply, call and expect steps must stay in that order. In the expected
 * strings, parameters appear in name order and repeated task ids in ascending order. The rejection
 * checks pass empty ids, out-of-range durations and incomplete request objects.
 */
package com.huawei.mpc.service;

import static org.junit.Assert.assertEquals;

import com.huawei.mpc.MpcTestBase;
import com.huawei.mpc.client.MpcClient;
import com.huawei.mpc.model.extract.CreateExtractTaskReq;
import com.huawei.mpc.model.mergechannel.CreateMergeChannelsReq;
import com.huawei.mpc.model.mergechannel.MpcMultiAudio;
import com.huawei.mpc.model.mergechannel.QueryMergeChannelsReq;
import com.huawei.mpc.model.remux.QueryRemuxTaskRequest;
import com.huawei.mpc.model.resettrack.QueryResetTracksReq;
import com.huawei.mpc.model.thumbnail.QueryThumbTaskRequest;
import com.huawei.mpc.model.transcoding.AudioFile;
import com.huawei.mpc.model.transcoding.QueryTranscodingRequest;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * The rules that requests follow before and as they are sent.
 */
public class RequestRulesTest extends MpcTestBase {

    @Test
    public void transcodingPagingIsLeftOutAtPageZeroAndSizeTen() throws Exception {
        MpcClient client = akSkClient();
        QueryTranscodingRequest query = new QueryTranscodingRequest();
        query.setStatus("RUNNING");
        reply(200, "{}");
        client.queryTranscodingTask(query);
        // Nothing sets page or size here, and the expected query holds only status.
        expect("GET /v1/proj/transcodings?status=RUNNING", null);

        query.setSize(20);
        reply(200, "{}");
        client.queryTranscodingTask(query);
        // Once size is 20, page=0 is sent as well, so page goes out with any non-default size even
        // while it is still 0.
        expect("GET /v1/proj/transcodings?page=0&size=20&status=RUNNING", null);
    }

    @Test
    public void thumbnailAndRemuxTaskIdsAreTheOnlyFilter() throws Exception {
        MpcClient client = akSkClient();
        QueryThumbTaskRequest thumbnails = new QueryThumbTaskRequest();
        thumbnails.setTaskId(new String[] {"t2", "t1"});
        thumbnails.setStatus("RUNNING");
        reply(200, "{}");
        client.queryThumbnailsTask(thumbnails);
        // Status was set but is missing from the expected query, so for thumbnails the task ids
        // replace every other filter; the ids given as t2, t1 are sent as t1, t2.
        expect("GET /v1/proj/thumbnails?task_id=t1&task_id=t2", null);

        QueryRemuxTaskRequest remux = new QueryRemuxTaskRequest();
        remux.setTaskId(new String[] {"t1", "t2"});
        remux.setStatus("RUNNING");
        remux.setInputBucket("bkt");
        remux.setInputObject("in.mp4");
        reply(200, "{}");
        client.queryRemuxTask(remux);
        // Status, input bucket and input object are likewise all dropped once task ids are
        // present.
        expect("GET /v1/proj/remux?task_id=t1&task_id=t2", null);
    }

    @Test
    public void everyTaskIdOfAQueryIsSent() throws Exception {
        MpcClient client = akSkClient();
        QueryTranscodingRequest transcoding = new QueryTranscodingRequest();
        transcoding.setTaskId("t1");
        transcoding.setTaskIdArray(new String[] {"t2", "t3"});
        reply(200, "{}");
        client.queryTranscodingTask(transcoding);
        // The single taskId and the taskIdArray are merged into one repeated task_id parameter:
        // t1, then t2 and t3.
        expect("GET /v1/proj/transcodings?task_id=t1&task_id=t2&task_id=t3", null);

        QueryMergeChannelsReq merge = new QueryMergeChannelsReq();
        merge.setTaskId(Arrays.asList("t1", "t2"));
        reply(200, "{}");
        client.queryMergeChannelsTask(merge);
        // Unlike transcoding queries, merge-channels and reset-tracks queries send page=0&size=10
        // even at those values.
        expect("GET /v1/proj/audio/services/merge_channels/task?page=0&size=10&task_id=t1&task_id=t2", null);

        QueryResetTracksReq reset = new QueryResetTracksReq();
        reset.setTaskId(Arrays.asList("t1", "t2"));
        reply(200, "{}");
        client.queryResetTracksTask(reset);
        expect("GET /v1/proj/audio/services/reset_tracks/task?page=0&size=10&task_id=t1&task_id=t2", null);
    }

    @Test
    public void deletesRejectAnEmptyId() {
        MpcClient client = akSkClient();
        // Both "" and null count as an empty id; each delete or cancel call is expected to be
        // refused as an illegal parameter.
        assertParameterIllegal(() -> client.deleteTranscodingTask(""));
        assertParameterIllegal(() -> client.deleteThumbnailTask(null));
        assertParameterIllegal(() -> client.deleteConcatTask(""));
        assertParameterIllegal(() -> client.deleteWatermarkTemplate(""));
        assertParameterIllegal(() -> client.deleteEncryptTask(""));
        assertParameterIllegal(() -> client.deleteAnimatedGraphicsTask(""));
        assertParameterIllegal(() -> client.cancelRemuxTask(""));
        assertParameterIllegal(() -> client.deleteExtractTask(""));
        assertParameterIllegal(() -> client.deleteMergeChannelsTask(""));
        assertParameterIllegal(() -> client.deleteResetTracksTask(""));
    }

    @Test
    public void temporaryCredentialDurationMustLieFrom15MinutesTo24Hours() {
        MpcClient client = akSkClient();
        // 899 is one second under 15 minutes (900 s) and 86401 is one second over 24 hours (86400
        // s), so each bound is tested at its first illegal value.
        assertRejected(() -> client.requestTemporaryCredential("alice", "pw", "corp", 899));
        assertRejected(() -> client.requestTemporaryCredential("alice", "pw", "corp", 86401));
    }

    @Test
    public void extractRequestNeedsAnInput() {
        MpcClient client = akSkClient();
        // A freshly built CreateExtractTaskReq has no input set.
        assertParameterIllegal(() -> client.createExtractTask(new CreateExtractTaskReq()));
    }

    @Test
    public void mergeChannelsRequestNeedsOutputAndAudioFilesWithInputs() {
        MpcClient client = akSkClient();
        CreateMergeChannelsReq request = new CreateMergeChannelsReq();
        // One request object is filled step by step: first no multiAudio, then an output but no
        // audio files, then an audio file without an input. Each step must still be refused, so
        // the order of these mutations matters.
        assertParameterIllegal(() -> client.createMergeChannelsTask(request));

        MpcMultiAudio multiAudio = new MpcMultiAudio();
        multiAudio.setOutput(obs("out/"));
        request.setMultiAudio(multiAudio);
        assertParameterIllegal(() -> client.createMergeChannelsTask(request));

        // The AudioFile is new and empty, so it carries no input.
        multiAudio.setAudioFiles(Collections.singletonList(new AudioFile()));
        assertParameterIllegal(() -> client.createMergeChannelsTask(request));
    }
}
