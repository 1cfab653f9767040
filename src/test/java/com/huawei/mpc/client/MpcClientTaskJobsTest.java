/*
 * Drives each task type through create, query and delete on an AK/SK client. Every step queues one
 * canned reply, makes the call, checks the parsed result, and then checks the recorded method,
 * path with query string, and JSON body. The expected query strings show which query fields become
 * URL parameters. They also show the page=0 and size=10 defaults that most task queries add,
 * though the transcoding query sends only task_id. Every delete is answered with a bare 204 and
 * must still report SUCCESS.
 */
package com.huawei.mpc.client;

import static org.junit.Assert.assertEquals;

import com.huawei.mpc.MpcTestBase;
import com.huawei.mpc.model.BaseResponse;
import com.huawei.mpc.model.animated.CreateAnimatedGraphicsTaskReq;
import com.huawei.mpc.model.animated.QueryAnimatedGraphicsTaskReq;
import com.huawei.mpc.model.concat.CreateConcatRequest;
import com.huawei.mpc.model.concat.QueryConcatRequest;
import com.huawei.mpc.model.encrypt.CreateEncryptRequest;
import com.huawei.mpc.model.encrypt.QueryEncryptRequest;
import com.huawei.mpc.model.extract.CreateExtractTaskReq;
import com.huawei.mpc.model.extract.QueryExtractTaskReq;
import com.huawei.mpc.model.mergechannel.CreateMergeChannelsReq;
import com.huawei.mpc.model.mergechannel.MpcMultiAudio;
import com.huawei.mpc.model.mergechannel.QueryMergeChannelsReq;
import com.huawei.mpc.model.remux.CreateRemuxTaskReq;
import com.huawei.mpc.model.remux.QueryRemuxTaskRequest;
import com.huawei.mpc.model.resettrack.CreateResetTracksReq;
import com.huawei.mpc.model.resettrack.QueryResetTracksReq;
import com.huawei.mpc.model.thumbnail.CreateThumbnailRequest;
import com.huawei.mpc.model.thumbnail.QueryThumbTaskRequest;
import com.huawei.mpc.model.transcoding.AudioFile;
import com.huawei.mpc.model.transcoding.CreateTranscodingRequest;
import com.huawei.mpc.model.transcoding.QueryTranscodingRequest;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * One test per task job: create, query and delete through MpcClient.
 */
public class MpcClientTaskJobsTest extends MpcTestBase {

    /**
     * JSON fragment for the input and output objects, spliced into expected create bodies built
     * from obs("in.mp4") and obs("out/").
     */
    private static final String IN_OUT = "\"input\":" + obsJson("in.mp4") + ",\"output\":" + obsJson("out/");

    /**
     * One-task query reply shared by several tests; each reads a different field of the same first
     * entry.
     */
    private static final String TASKS = "{\"task_array\":[{\"task_id\":\"t1\",\"status\":\"SUCCEEDED\","
            + "\"input\":" + obsJson("in.mp4") + "}]}";

    /**
     * A 204 has no body, so these values come from the HTTP exchange itself and not from parsed
     * JSON.
     */
    private void assertDeleted(BaseResponse response) {
        assertEquals("SUCCESS", response.getRequestStatus());
        assertEquals(204, response.getHttpCode());
    }

    @Test
    public void transcodingTasks() throws Exception {
        MpcClient client = akSkClient();
        CreateTranscodingRequest create = new CreateTranscodingRequest();
        create.setInput(obs("in.mp4"));
        create.setOutput(obs("out/"));
        // The template id list is serialized as a JSON array of numbers.
        create.setTransTemplateId(Arrays.asList(7000, 7001));
        reply(200, "{\"task_id\":\"t1\"}");
        assertEquals("t1", client.createTranscodingTask(create).getTaskId());
        // The body must match exactly, so fields left unset on the request must be absent from the
        // JSON rather than sent as null.
        expect("POST /v1/proj/transcodings", "{" + IN_OUT + ",\"trans_template_id\":[7000,7001]}");

        QueryTranscodingRequest query = new QueryTranscodingRequest();
        query.setTaskId("t1");
        reply(200, TASKS);
        assertEquals("in.mp4", client.queryTranscodingTask(query).getTaskArray().get(0).getInput().getObject());
        // Unlike the other task queries, no page or size parameters are added here.
        expect("GET /v1/proj/transcodings?task_id=t1", null);

        replyNoContent();
        // The bare task id string is sent as a task_id query parameter.
        assertDeleted(client.deleteTranscodingTask("t1"));
        expect("DELETE /v1/proj/transcodings?task_id=t1", null);
    }

    @Test
    public void thumbnailTasks() throws Exception {
        MpcClient client = akSkClient();
        CreateThumbnailRequest create = new CreateThumbnailRequest();
        create.setInput(obs("in.mp4"));
        create.setOutput(obs("out/"));
        reply(200, "{\"task_id\":\"t1\"}");
        assertEquals("t1", client.createThumbnailsTask(create).getTaskId());
        expect("POST /v1/proj/thumbnails", "{" + IN_OUT + "}");

        QueryThumbTaskRequest query = new QueryThumbTaskRequest();
        query.setStatus("SUCCEEDED");
        reply(200, TASKS);
        assertEquals("t1", client.queryThumbnailsTask(query).getTaskArray().get(0).getTaskId());
        // Setting only the status still yields the default page=0 and size=10 ahead of it.
        expect("GET /v1/proj/thumbnails?page=0&size=10&status=SUCCEEDED", null);

        replyNoContent();
        assertDeleted(client.deleteThumbnailTask("t1"));
        expect("DELETE /v1/proj/thumbnails?task_id=t1", null);
    }

    @Test
    public void concatTasks() throws Exception {
        MpcClient client = akSkClient();
        CreateConcatRequest create = new CreateConcatRequest();
        // The inputs list becomes an inputs array in request order.
        create.setInputs(Arrays.asList(obs("a.mp4"), obs("b.mp4")));
        create.setOutput(obs("out/"));
        reply(200, "{\"task_id\":\"t1\"}");
        assertEquals("t1", client.createConcatTask(create).getTaskId());
        expect("POST /v1/proj/concat",
                "{\"inputs\":[" + obsJson("a.mp4") + "," + obsJson("b.mp4") + "],\"output\":" + obsJson("out/") + "}");

        QueryConcatRequest query = new QueryConcatRequest();
        query.setTaskId(new String[] {"t1"});
        reply(200, TASKS);
        assertEquals("SUCCEEDED", client.queryConcatTask(query).getTaskArray().get(0).getStatus());
        // A one-element task id array becomes a single task_id parameter.
        expect("GET /v1/proj/concat?page=0&size=10&task_id=t1", null);

        replyNoContent();
        assertDeleted(client.deleteConcatTask("t1"));
        expect("DELETE /v1/proj/concat?task_id=t1", null);
    }

    @Test
    public void encryptTasks() throws Exception {
        MpcClient client = akSkClient();
        CreateEncryptRequest create = new CreateEncryptRequest();
        create.setInput(obs("in.mp4"));
        create.setOutput(obs("out/"));
        reply(200, "{\"task_id\":\"t1\"}");
        assertEquals("t1", client.createEncryptTask(create).getTaskId());
        expect("POST /v1/proj/encryptions", "{" + IN_OUT + "}");

        QueryEncryptRequest query = new QueryEncryptRequest();
        query.setTaskIds(new String[] {"t1"});
        // An explicit page replaces the default 0, while size keeps its default 10.
        query.setPage(2);
        reply(200, TASKS);
        assertEquals("t1", client.queryEncryptTask(query).getTaskArray().get(0).getTaskId());
        expect("GET /v1/proj/encryptions?page=2&size=10&task_id=t1", null);

        replyNoContent();
        assertDeleted(client.deleteEncryptTask("t1"));
        expect("DELETE /v1/proj/encryptions?task_id=t1", null);
    }

    @Test
    public void animatedGraphicsTasks() throws Exception {
        MpcClient client = akSkClient();
        CreateAnimatedGraphicsTaskReq create = new CreateAnimatedGraphicsTaskReq();
        create.setInput(obs("in.mp4"));
        create.setOutput(obs("out/"));
        reply(200, "{\"task_id\":\"t1\"}");
        assertEquals("t1", client.createAnimatedGraphicsTask(create).getTaskId());
        expect("POST /v1/proj/animated-graphics", "{" + IN_OUT + "}");

        QueryAnimatedGraphicsTaskReq query = new QueryAnimatedGraphicsTaskReq();
        query.setTaskId(Collections.singletonList("t1"));
        reply(200, TASKS);
        assertEquals("t1", client.queryAnimatedGraphicsTask(query).getTaskArray().get(0).getTaskId());
        expect("GET /v1/proj/animated-graphics?page=0&size=10&task_id=t1", null);

        replyNoContent();
        assertDeleted(client.deleteAnimatedGraphicsTask("t1"));
        expect("DELETE /v1/proj/animated-graphics?task_id=t1", null);
    }

    @Test
    public void remuxTasks() throws Exception {
        MpcClient client = akSkClient();
        CreateRemuxTaskReq create = new CreateRemuxTaskReq();
        create.setInput(obs("in.mp4"));
        create.setOutput(obs("out/"));
        reply(200, "{\"task_id\":\"t1\"}");
        assertEquals("t1", client.creatRemuxTask(create).getTaskId());
        expect("POST /v1/proj/remux", "{" + IN_OUT + "}");

        QueryRemuxTaskRequest query = new QueryRemuxTaskRequest();
        // The input bucket and object become input_bucket and input_object parameters, placed
        // before page and size.
        query.setInputBucket("bkt");
        query.setInputObject("in.mp4");
        reply(200, TASKS);
        assertEquals("t1", client.queryRemuxTask(query).getTaskArray().get(0).getTaskId());
        expect("GET /v1/proj/remux?input_bucket=bkt&input_object=in.mp4&page=0&size=10", null);

        replyNoContent();
        // Cancelling a remux task is sent as a DELETE, just like the other deletes.
        assertDeleted(client.cancelRemuxTask("t1"));
        expect("DELETE /v1/proj/remux?task_id=t1", null);
    }

    @Test
    public void extractMetadataTasks() throws Exception {
        MpcClient client = akSkClient();
        CreateExtractTaskReq create = new CreateExtractTaskReq();
        create.setInput(obs("in.mp4"));
        reply(200, "{\"task_id\":\"t1\"}");
        assertEquals("t1", client.createExtractTask(create).getTaskId());
        // The expected body has sync set to 1 although the test never sets it, so the request
        // object carries that value by default.
        expect("POST /v1/proj/extract-metadata", "{\"sync\":1,\"input\":" + obsJson("in.mp4") + "}");

        QueryExtractTaskReq query = new QueryExtractTaskReq();
        query.setTaskId(Collections.singletonList("t1"));
        // Metadata is nested in each task entry; only the numeric duration is checked, and the
        // format field is ignored.
        reply(200, "{\"task_array\":[{\"task_id\":\"t1\",\"metadata\":{\"format\":\"MP4\",\"duration\":12}}]}");
        assertEquals(12, client.queryExtractTask(query).getTaskArray().get(0).getMetadata().getDuration());
        expect("GET /v1/proj/extract-metadata?page=0&size=10&task_id=t1", null);

        replyNoContent();
        assertDeleted(client.deleteExtractTask("t1"));
        expect("DELETE /v1/proj/extract-metadata?task_id=t1", null);
    }

    @Test
    public void mergeChannelsTasks() throws Exception {
        MpcClient client = akSkClient();
        AudioFile left = new AudioFile();
        left.setInput(obs("left.wav"));
        // Merge requests nest output, audio files and output file name inside multi_audio, as the
        // expected body below shows.
        MpcMultiAudio multiAudio = new MpcMultiAudio();
        multiAudio.setOutput(obs("out/"));
        multiAudio.setAudioFiles(Collections.singletonList(left));
        multiAudio.setOutputFilename("stereo.wav");
        CreateMergeChannelsReq create = new CreateMergeChannelsReq();
        create.setMultiAudio(multiAudio);
        reply(200, "{\"task_id\":\"t1\"}");
        assertEquals("t1", client.createMergeChannelsTask(create).getTaskId());
        // Merge-channel tasks live under the audio/services path, as do reset-track tasks.
        expect("POST /v1/proj/audio/services/merge_channels/task", "{\"multi_audio\":{\"output\":" + obsJson("out/")
                + ",\"audio_files\":[{\"input\":" + obsJson("left.wav") + "}],\"output_filename\":\"stereo.wav\"}}");

        QueryMergeChannelsReq query = new QueryMergeChannelsReq();
        query.setStatus("RUNNING");
        // The extra is_truncated field in the reply must not break parsing.
        reply(200, "{\"task_array\":[{\"task_id\":\"t1\",\"output_filename\":\"stereo.wav\"}],\"is_truncated\":1}");
        assertEquals("stereo.wav", client.queryMergeChannelsTask(query).getTaskArray().get(0).getOutputFilename());
        expect("GET /v1/proj/audio/services/merge_channels/task?page=0&size=10&status=RUNNING", null);

        replyNoContent();
        assertDeleted(client.deleteMergeChannelsTask("t1"));
        expect("DELETE /v1/proj/audio/services/merge_channels/task?task_id=t1", null);
    }

    @Test
    public void resetTracksTasks() throws Exception {
        MpcClient client = akSkClient();
        CreateResetTracksReq create = new CreateResetTracksReq();
        create.setInput(obs("in.mp4"));
        create.setOutput(obs("out/"));
        reply(200, "{\"task_id\":\"t1\"}");
        assertEquals("t1", client.createResetTracksTask(create).getTaskId());
        expect("POST /v1/proj/audio/services/reset_tracks/task", "{" + IN_OUT + "}");

        QueryResetTracksReq query = new QueryResetTracksReq();
        // The start time is passed through as a string parameter, without reformatting.
        query.setStartTime("20261201000000");
        reply(200, TASKS);
        assertEquals("t1", client.queryResetTracksTask(query).getTaskArray().get(0).getTaskId());
        expect("GET /v1/proj/audio/services/reset_tracks/task?page=0&size=10&start_time=20261201000000", null);

        replyNoContent();
        assertDeleted(client.deleteResetTracksTask("t1"));
        expect("DELETE /v1/proj/audio/services/reset_tracks/task?task_id=t1", null);
    }
}
